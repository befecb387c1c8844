// Stand-in for React Native's UI manager (the JS host): its served builds need native libraries
// that cannot load on the JVM. Base class for managers of views without children.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
