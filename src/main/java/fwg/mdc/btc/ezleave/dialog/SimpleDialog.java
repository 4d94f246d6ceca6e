/*
 * Shows a message in a dialog with no title and a see-through window background, and the Back key
 * cannot close it. Pressing OK posts two tasks to the UI thread: first one cancels the dialog,
 * then one calls the listener if one is set.
 */
package fwg.mdc.btc.ezleave.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obmerex.core.system.systemInfo;

import fwg.mdc.btc.ezleave.R;

public class SimpleDialog extends Dialog{

    String txtShow;
    private Context context;
    public SimpleDialog(Context context, String txtShow) {
        super(context);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        this.txtShow=txtShow;
        Button btnOK = findViewById(R.id.btn_ok);
        TextView text = findViewById(R.id.text);
        text.setText(txtShow);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted in this order so the cancel is queued before the listener call; the
                // listener is read when the task runs, so it may be set after construction.
                systemInfo.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        getThis().cancel();
                    }
                });
                systemInfo.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null) {
                            listener.onClickOkSimpleDialogListener();
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike the constructor, which sets plain text, this treats the text as HTML.
     */
    public void setText(String text){
        TextView mtext = findViewById(R.id.text);
        mtext.setText(Html.fromHtml(text));
    }

    public void dissmiss(){
        getThis().dismiss();
    }

    public void setOnClickOkSimpleDialogListener(OnClickOkSimpleDialogListener listener) {
        this.listener = listener;
    }

    public OnClickOkSimpleDialogListener listener=null;

    /**
     * Inside the anonymous classes "this" means the inner object, so they call this to reach the
     * dialog.
     */
    private SimpleDialog getThis()
    {
        return this;
    }

    public interface OnClickOkSimpleDialogListener {
        void onClickOkSimpleDialogListener();
    }
}
