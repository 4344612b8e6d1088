/*
 * Asks for logout confirmation from the admin menu. The menu popup is closed first. A dialog is
 * then inflated from dialog_logout_dark, with a CloseDialogClickListener on No and a
 * ResetAccountInfoListener on Yes; both get this listener and the dialog.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

class AdminMenuLogoutClickListener implements View.OnClickListener {
    final ActivityAdminMenu activity;

    AdminMenuLogoutClickListener(ActivityAdminMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupWindow.dismiss();
        Dialog dialog = new Dialog(this.activity, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View dialogView = inflater.inflate(R.layout.dialog_logout_dark, null);

        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(new CloseDialogClickListener(this, dialog));

        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new ResetAccountInfoListener(this, dialog));

        // Back presses and outside touches cannot close the dialog, so one of its two buttons is
        // the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
        // Attributes are applied after show(), once the window exists: width -1 is MATCH_PARENT
        // and height -2 is WRAP_CONTENT, and zero decor padding lets the dialog reach both screen
        // edges.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);
    }
}
