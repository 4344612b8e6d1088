/*
 * Asks for logout confirmation from the setup screen's admin popup. The admin popup is closed
 * first. A dialog from dialog_logout_dark then gets LogoutMenuNoListener on No and
 * LogoutMenuYesListener on Yes, and both reach the activity through this listener.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

class LogoutMenuClickListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;

    LogoutMenuClickListener(ActivityApplicationSetup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.adminPopupWindow.dismiss();
        Dialog dialog = new Dialog(this.activity, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View dialogView = inflater.inflate(R.layout.dialog_logout_dark, null);

        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(new LogoutMenuNoListener(this, dialog));

        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new LogoutMenuYesListener(this, dialog));

        // Back presses and outside touches are ignored, so only the two buttons can close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
        // Set after show(), once the window exists: -1 width (MATCH_PARENT), -2 height
        // (WRAP_CONTENT) and zero decor padding make the dialog full width.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);
    }
}
