// Stand-in for the chat library's conversation screen: its UI module is not served. Only what the
// app calls: closing the open conversation screen.
package io.smooch.ui;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ConversationActivity extends Activity {

    private static WeakReference<ConversationActivity> sOpen = new WeakReference<>(null);

    /** Finishes the open conversation screen if there is one, else does nothing. */
    public static void close() {
        ConversationActivity open = sOpen.get();
        if (open != null) {
            open.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set, unlike the library's screen, which shows the conversation.
        super.onCreate(savedInstanceState);
        sOpen = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        if (sOpen.get() == this) {
            sOpen = new WeakReference<>(null);
        }
        super.onDestroy();
    }
}
