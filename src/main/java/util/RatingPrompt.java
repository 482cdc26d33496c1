/*
 * Chains up to two dialogs from one entry point: show opens the enjoy dialog, and each of its
 * buttons closes it before opening the next dialog. Every dialog is a plain Dialog on the given
 * activity with a transparent window background, so only the layout's own shape shows. The rate
 * dialog can start a store view for this package. The feedback dialog calls sendFeedbackMail,
 * which the settings screen also uses.
 */
package util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

/**
 * Asks whether the user enjoys the app. Love leads to the rate dialog, which can open the app's
 * store page; better leads to the feedback dialog, which opens an e-mail to support.
 */
public class RatingPrompt {

    public static void show(final Activity activity) {
        // Final so the click listeners can dismiss it.
        final Dialog enjoyDialog = new Dialog(activity);
        enjoyDialog.setContentView(R.layout.dialog_enjoy_app);

        Button loveButton = enjoyDialog.findViewById(R.id.bt_love);
        Button betterButton = enjoyDialog.findViewById(R.id.bt_better);

        loveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so the next dialog does not open on top of this one.
                enjoyDialog.dismiss();
                showRateDialog(activity);
            }
        });
        betterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enjoyDialog.dismiss();
                showFeedbackDialog(activity);
            }
        });

        // Set before show, so the default window background never appears behind the layout.
        enjoyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        enjoyDialog.show();
    }

    private static void showRateDialog(final Activity activity) {
        final Dialog rateDialog = new Dialog(activity);
        rateDialog.setContentView(R.layout.dialog_rate_us);

        Button reviewButton = rateDialog.findViewById(R.id.bt_review);
        Button thanksButton = rateDialog.findViewById(R.id.bt_thanks);
        TextView laterText = rateDialog.findViewById(R.id.txt_later);

        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
                // The target is built from the running package name, so it always opens this app's
                // listing.
                Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                activity.startActivity(storePage);
            }
        });

        // No thanks and later both just close the dialog.
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        };
        thanksButton.setOnClickListener(closeListener);
        laterText.setOnClickListener(closeListener);

        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.show();
    }

    private static void showFeedbackDialog(final Activity activity) {
        final Dialog feedbackDialog = new Dialog(activity);
        feedbackDialog.setContentView(R.layout.dialog_feedback);

        Button sendButton = feedbackDialog.findViewById(R.id.bt_send_feedback);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackDialog.dismiss();
                sendFeedbackMail(activity);
            }
        });

        feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        feedbackDialog.show();
    }

    /**
     * Opens an e-mail to support; the settings screen's contact row sends the same.
     */
    public static void sendFeedbackMail(Activity activity) {
        // ACTION_SENDTO with a mailto URI limits the offered apps to those that handle mail.
        Intent sendMail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@studio.example", null));
        // Subject and body are set to empty strings, so the mail opens blank for the user to fill
        // in.
        sendMail.putExtra(Intent.EXTRA_SUBJECT, "");
        sendMail.putExtra(Intent.EXTRA_TEXT, "");
        // createChooser shows the app picker every time instead of going to a saved default.
        activity.startActivity(Intent.createChooser(sendMail, "Choose an Email client :"));
    }
}
