/*
 * Runnable that selects the whole text of the given MyEditText at the moment it runs.
 */
package jp.co.beltelio.activity;

class EditTextSelectAllTask implements Runnable {

    EditTextSelectAllTask(MyEditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.selectAll();
    }

    final MyEditText editText;
}
