// Stand-in for the markdown web view library: it is not served. A WebView; the app's view manager
// converts the markdown itself and loads the HTML.
package us.feras.mdv;

import android.content.Context;
import android.webkit.WebView;

public class MarkdownView extends WebView {

    public MarkdownView(Context context) {
        super(context);
    }
}
