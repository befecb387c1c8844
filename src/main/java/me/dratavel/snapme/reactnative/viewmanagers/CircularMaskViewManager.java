/*
 * Exposes the CircularMask view to React Native under the name "CircularMask". The borderRadius
 * prop is converted from density-independent units to pixels before being passed to the view.
 */
package me.dratavel.snapme.reactnative.viewmanagers;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import me.dratavel.snapme.views.CircularMask;

public class CircularMaskViewManager extends SimpleViewManager<CircularMask>
{

    @Override
    public String getName()
    {
        return "CircularMask";
    }

    @Override
    protected CircularMask createViewInstance(ThemedReactContext reactContext)
    {
        return new CircularMask(reactContext);
    }

    @ReactProp(name = "borderRadius", defaultFloat = 0f)
    public void setBorderRadius(CircularMask view, float borderRadius)
    {
        // For example, a borderRadius of 20 on a screen with density 3.0 sets a radius of 60
        // pixels. Removing the prop resets it to 0.
        float density = view.getResources().getDisplayMetrics().density;
        view.setRadius(borderRadius * density );
    }

}
