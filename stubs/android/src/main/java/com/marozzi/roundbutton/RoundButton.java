// Stand-in for the roundbutton library's RoundButton, written for this app: a plain Button that
// the layouts declare, which the app finds, shows or hides, and clicks.
package com.marozzi.roundbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RoundButton extends Button {
    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
