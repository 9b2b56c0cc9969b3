// Stand-in for ShareSDK's share dialog (cn.sharesdk.onekeyshare.OnekeyShare): the package is not
// served. Only the members the app calls. show() opens a plain dialog with the title, the text and
// the url, and one button per customer logo (labelled with its label) that calls its listener.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private final ArrayList<String> labels = new ArrayList<String>();
    private final ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();

    public void disableSSOWhenAuthorize() {
    }

    public void setDialogMode() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
        labels.add(label);
        listeners.add(listener);
    }

    public void addHiddenPlatform(String platform) {
    }

    public void show(Context context) {
        LinearLayout buttons = new LinearLayout(context);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text + "\n" + url)
                .setView(buttons)
                .create();
        for (int i = 0; i < labels.size(); i++) {
            final View.OnClickListener listener = listeners.get(i);
            Button button = new Button(context);
            button.setText(labels.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onClick(v);
                }
            });
            buttons.addView(button);
        }
        dialog.show();
    }
}
