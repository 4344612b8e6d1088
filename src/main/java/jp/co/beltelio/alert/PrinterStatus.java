/*
 * Carries a status code, an AccountInfo header, detail text, raw bytes, and a retry count and sync
 * flag as one Serializable object. Two static helpers turn numeric codes into user-facing text
 * from the app's string resources: getErrorMessage covers status and error codes, and
 * getNfcMessage covers two negative NFC tag codes. Each returns an empty string when there is
 * nothing to show. For getErrorMessage that happens only for 0; for getNfcMessage it happens for
 * every code except -4 and -3.
 */
package jp.co.beltelio.alert;

import android.content.Context;

import java.io.Serializable;

import jp.co.beltelio.activity.R;

public class PrinterStatus implements Serializable {

    public int statusCode;
    /**
     * Serializing an instance with a non-null header requires AccountInfo to be Serializable,
     * otherwise it throws NotSerializableException.
     */
    public AccountInfo header;
    public String detail;
    /**
     * Start at 0 and false; this class never changes them.
     */
    public int retryCount = 0;
    public boolean syncFlag = false;
    public byte[] data;

    /**
     * Each case only picks an R.string ID, and a single lookup after the switch resolves it, so
     * adding a code means adding one case.
     */
    public static String getErrorMessage(Context context, int errorCode) {
        int type;
        switch (errorCode) {
            // Returns before context is touched, so 0 is the only code that works with a null
            // context.
            case 0:
                return "";
            // The codes before the main run stand alone: 64000, 64512, 64768 and 64769.
            case 64000:
                type = R.string.str_message_need_synchronization;
                break;
            case 64512:
                type = R.string.str_message_product_id_not_match;
                break;
            case 64768:
                type = R.string.str_message_current_state_data_error;
                break;
            case 64769:
                type = R.string.str_message_current_state_format_error;
                break;
            // Codes 65024 through 65057 run in sequence except 65039, which has no case and so
            // gets the unknown-error message.
            case 65024:
                type = R.string.str_message_mc_is_in_sleep_mode;
                break;
            case 65025:
                type = R.string.str_message_mc_is_printing;
                break;
            case 65026:
                type = R.string.str_message_mc_is_scaning;
                break;
            case 65027:
                type = R.string.str_message_mc_is_copying;
                break;
            case 65028:
                type = R.string.str_message_mc_is_in_low_power_mode;
                break;
            case 65029:
                type = R.string.str_message_critical_fault_occurred;
                break;
            case 65030:
                type = R.string.str_message_copy_counter_is_full;
                break;
            case 65031:
                type = R.string.str_message_job_cannot_start;
                break;
            case 65032:
                type = R.string.str_message_orig_docu_is_not_set;
                break;
            case 65033:
                type = R.string.str_message_orig_docu_in_dadf_need_to_be_removed;
                break;
            case 65034:
                type = R.string.str_message_tray2_is_not_installed;
                break;
            case 65035:
                type = R.string.str_message_no_account_job_in_single_account_mode;
                break;
            case 65036:
                type = R.string.str_message_no_account_job_in_multi_account_mode;
                break;
            case 65037:
                type = R.string.str_message_single_account_job_in_multi_account_mode;
                break;
            case 65038:
                type = R.string.str_message_multi_account_job_in_single_account_mode;
                break;
            case 65040:
                type = R.string.str_message_invalid_magnification;
                break;
            case 65041:
                type = R.string.str_message_invalid_copy_quantity;
                break;
            case 65042:
                type = R.string.str_message_invalid_ko_password;
                break;
            case 65043:
                type = R.string.str_message_invalid_single_account_password;
                break;
            case 65044:
                type = R.string.str_message_invalid_account_password;
                break;
            case 65045:
                type = R.string.str_message_invalid_copy_job_limit;
                break;
            case 65046:
                type = R.string.str_message_incorrect_ko_password;
                break;
            case 65047:
                type = R.string.str_message_incorrect_single_account_password;
                break;
            case 65048:
                type = R.string.str_message_incorrect_account_id;
                break;
            case 65049:
                type = R.string.str_message_incorrect_account_password;
                break;
            case 65050:
                type = R.string.str_message_incorrect_enter_ko_mode_failed;
                break;
            case 65051:
                type = R.string.str_message_incorrect_sync_fail_in_account_mode;
                break;
            case 65052:
                type = R.string.str_message_in_ko_or_ce_mode;
                break;
            case 65053:
                type = R.string.str_message_dadf_cover_open;
                break;
            case 65054:
                type = R.string.str_message_iot_lh_cover_open;
                break;
            case 65055:
                type = R.string.str_message_iot_front_cover_open;
                break;
            case 65056:
                type = R.string.str_message_stm_cover_open;
                break;
            case 65057:
                type = R.string.str_message_feed_mode_error;
                break;
            // The NFC group is 65360, 65361, 65376, 65441 to 65445 without 65444, and 65535; 65444
            // falls to the default.
            case 65360:
                type = R.string.str_message_nfc_no_response_error;
                break;
            case 65361:
                type = R.string.str_message_nfc_response_error;
                break;
            case 65376:
                type = R.string.str_message_nfc_self_diagnosis_error;
                break;
            case 65441:
                type = R.string.str_message_nfc_service_files_count_error;
                break;
            case 65442:
                type = R.string.str_message_nfc_blocks_count_error;
                break;
            case 65443:
                type = R.string.str_message_nfc_services_error;
                break;
            case 65445:
                type = R.string.str_message_nfc_blocks_error;
                break;
            case 65535:
                type = R.string.str_message_nfc_exception;
                break;
            // Any code not listed, including negative codes, gets the unknown-error string rather
            // than an empty one.
            default:
                type = R.string.str_message_unknown_error;
                break;
        }
        // Every non-zero code reaches this one resource read.
        return context.getResources().getString(type);
    }

    /**
     * Only -4 and -3 have messages; every other code, including 0, returns an empty string without
     * reading resources.
     */
    public static String getNfcMessage(Context context, int code) {
        int msg;
        switch (code) {
            case -4:
                msg = R.string.str_message_unknown_nfc_tag;
                break;
            case -3:
                msg = R.string.str_message_no_nfc_tag;
                break;
            default:
                msg = 0;
                break;
        }
        // R.string IDs are positive, so 0 serves as the no-message marker.
        return msg > 0 ? context.getResources().getString(msg) : "";
    }
}
