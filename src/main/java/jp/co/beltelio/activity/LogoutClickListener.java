/*
 * Asks for logout confirmation from the setup screen's user popup. The popup is closed, then a
 * dialog is inflated from dialog_logout_dark with LogoutNoListener on No and LogoutYesListener on
 * Yes. Both get this listener so they can reach the activity.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

class LogoutClickListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;

    LogoutClickListener(ActivityApplicationSetup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.userPopupWindow.dismiss();
        Dialog dialog = new Dialog(this.activity, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View dialogView = inflater.inflate(R.layout.dialog_logout_dark, null);

        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(new LogoutNoListener(this, dialog));

        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new LogoutYesListener(this, dialog));

        // Back presses and outside touches are ignored, so only the two buttons can close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
        // Attributes are applied after show(), once the window exists: width -1 (MATCH_PARENT),
        // height -2 (WRAP_CONTENT) and zero decor padding give a full-width dialog.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);
    }
}
