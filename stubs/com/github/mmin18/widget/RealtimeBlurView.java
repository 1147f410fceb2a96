// Stands in for com.github.mmin18.widget.RealtimeBlurView (not served): no blur, a plain translucent shape.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
  public RealtimeBlurView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Draws one fixed translucent grey and reads no blur attributes, where the library blurs what
    // lies behind it.
    setBackgroundColor(Color.argb(0xCC, 0xEE, 0xEE, 0xEE));
  }
}
