/*
 * Exposes a MarkdownView to React Native. Each text prop is converted from Markdown to HTML on a
 * background thread, and the resulting HTML is loaded into the view on the main thread.
 */
package me.dratavel.snapme.reactnative.viewmanagers;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import org.markdownj.MarkdownProcessor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import us.feras.mdv.MarkdownView;

public class MarkdownViewManager extends SimpleViewManager<MarkdownView>
{
    /**
     * One thread is shared by every view this manager creates, so conversions run one at a time in
     * the order they were submitted.
     */
    private final ExecutorService converter = Executors.newSingleThreadExecutor();

    @Override
    public String getName()
    {
        return "MarkdownView";
    }

    @Override
    protected MarkdownView createViewInstance(ThemedReactContext reactContext)
    {
        return new MarkdownView(reactContext);
    }

    @ReactProp(name = "text")
    public void setText(final MarkdownView view, @Nullable final String text)
    {
        converter.execute(new Runnable() {
            @Override
            public void run() {
                MarkdownProcessor markdownProcessor = new MarkdownProcessor();
                // One thread converts the texts in the order they were set, so the newest is loaded last.
                final String html = markdownProcessor.markdown(text);

                // The view is a WebView, whose methods must be called on the main thread, so the
                // load is posted there.
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The placeholder base URL gives relative links in the HTML a scheme to
                        // resolve against.
                        view.loadDataWithBaseURL("fake://", html, "text/html", "UTF-8", null);
                    }
                });
            }
        });
    }

}
