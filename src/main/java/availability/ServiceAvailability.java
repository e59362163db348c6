/*
 * Shows a short message dialog for the Play services error codes a user can act on; callers use
 * the returned boolean to learn whether a dialog appeared.
 */
package availability;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Tells the user how to fix a missing, disabled, outdated, updating or invalid Play services.
 */
public final class ServiceAvailability {
    /**
     * A shared instance; the class keeps no state.
     */
    public static final ServiceAvailability instance = new ServiceAvailability();

    /**
     * Codes 1 (missing), 2 (update required), 3 (disabled), 9 (invalid) and 18 (updating) show a
     * dialog and return true; other codes show nothing.
     */
    public final boolean showErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        String message;
        switch (errorCode) {
            case 1:
                message = "Play services is missing.";
                break;
            case 2:
                message = "Play services needs an update.";
                break;
            case 3:
                message = "Play services is disabled.";
                break;
            case 9:
                message = "This version of Play services is invalid.";
                break;
            case 18:
                message = "Play services is updating.";
                break;
            // An unknown code returns before any dialog is built, so the cancel listener is never
            // attached.
            default:
                return false;
        }
        // The dialog has no buttons; the cancel listener runs when the user cancels the dialog,
        // such as with the back button.
        new AlertDialog.Builder(activity).setMessage(message).setOnCancelListener(cancelListener).show();
        return true;
    }
}
