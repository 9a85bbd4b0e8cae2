/*
 * Edit text that, when the back key is released, drops its own focus, calls the optional
 * focus-clear listener and moves focus to the view given by setNextFocus. The event is still
 * passed to the superclass, so default back handling goes on.
 */
package com.seltavio.periodtracker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class SettingEditText extends AppCompatEditText {

    private View nextFocusView;

    public SettingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK){

            // Acting only on ACTION_UP handles one press once rather than on both down and up.
            if(event.getAction() == KeyEvent.ACTION_UP){
                this.clearFocus();
                if(focusClearListener != null){
                    focusClearListener.onFocusClear();
                }
                if(nextFocusView != null){
                    nextFocusView.requestFocus();
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setNextFocus(View view){
        nextFocusView = view;
    }

    public interface OnFocusClearListener{
        void onFocusClear();
    }

    private OnFocusClearListener focusClearListener;

    public void setOnFocusClearListener(OnFocusClearListener listener){
        focusClearListener = listener;
    }
}
