/*
 * Builds a dialog where the user picks a transfer method (email, cloud or local) and then taps an
 * import or backup row. That tap forwards the choice to a Listener and closes the dialog. The type
 * argument decides which of the two rows are visible. Shared click handlers keep the three radio
 * buttons mutually exclusive by hand, and the finished view is handed to the base dialog at the
 * end of the constructor.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class OtherMethodsDialog extends BaseDialog {
    /**
     * The listener is invoked without a null check when a row is tapped, so callers must supply
     * one.
     */
    public OtherMethodsDialog(Context context, int type, final Listener listener) {
        super(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_other_methods, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final RadioButton emailRadio = (RadioButton) view.findViewById(R.id.rb_email);
        final RadioButton cloudRadio = (RadioButton) view.findViewById(R.id.rb_cloud);
        final RadioButton localRadio = (RadioButton) view.findViewById(R.id.rb_local);
        final View importLayout = view.findViewById(R.id.rl_import);
        final View spaceView = view.findViewById(R.id.v_space);
        final View backupLayout = view.findViewById(R.id.rl_backup);
        // Email is preselected, so an import or backup tap has a method even if the user never
        // touches the choices.
        emailRadio.setChecked(true);
        cloudRadio.setChecked(false);
        localRadio.setChecked(false);

        // Type 1 shows only the backup row and type 2 only the import row. Any other value shows
        // both, with the spacer between them.
        switch (type) {
            case 1:
                importLayout.setVisibility(View.GONE);
                spaceView.setVisibility(View.GONE);
                backupLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                importLayout.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.GONE);
                backupLayout.setVisibility(View.GONE);
                break;
            default:
                importLayout.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
                backupLayout.setVisibility(View.VISIBLE);
                break;
        }

        // Each method row sets all three buttons explicitly, so the tapped one becomes the only
        // checked choice.
        view.findViewById(R.id.type_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailRadio.setChecked(true);
                cloudRadio.setChecked(false);
                localRadio.setChecked(false);
            }
        });

        view.findViewById(R.id.type_cloud).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailRadio.setChecked(false);
                cloudRadio.setChecked(true);
                localRadio.setChecked(false);
            }
        });

        view.findViewById(R.id.type_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailRadio.setChecked(false);
                cloudRadio.setChecked(false);
                localRadio.setChecked(true);
            }
        });

        importLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in email, cloud, local order, so the first checked button wins.
                // If none is checked, no callback fires but the dialog still closes.
                if (emailRadio.isChecked()) {
                    listener.onEmailImport();
                } else if (cloudRadio.isChecked()) {
                    listener.onCloudImport();
                } else if (localRadio.isChecked()) {
                    listener.onLocalImport();
                }

                dismiss();
            }
        });

        backupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same selection order and dismissal as the import row, but calls the
                // backup callbacks.
                if (emailRadio.isChecked()) {
                    listener.onEmailBackup();
                } else if (cloudRadio.isChecked()) {
                    listener.onCloudBackup();
                } else if (localRadio.isChecked()) {
                    listener.onLocalBackup();
                }

                dismiss();
            }
        });

        setDialogView(view);
    }

    public interface Listener {
        void onEmailImport();

        void onCloudImport();

        void onLocalImport();

        void onEmailBackup();

        void onCloudBackup();

        void onLocalBackup();

    }
}
