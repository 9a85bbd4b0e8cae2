/*
 * Shows a preview image of the report rendered from PDFPeriod and lets the user send the file
 * whose path arrives in the "path" extra, through ShareHistory. onCreate reads the path before
 * setupViews, so the send handler sees it. If no preview bitmap can be made, the page ends with
 * RESULT_OK.
 */
package com.seltavio.periodtracker.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ShareHistory;
import com.seltavio.periodtracker.view.pdf.PDFPeriod;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class PDFPrevieActivity extends ToolbarActivity {

	private String pdfPath = "";


	@Override
	public void setPageName() {
		pageName = "PDF预览页面";
	}

	@Override
	public void setupViews() {
		super.setupViews();
		final ImageView ivPreview = (ImageView)findViewById(R.id.pdf_preview);
		// Runs once after the first layout and then removes itself; without the removal, the
		// setLayoutParams call would trigger further layouts and repeat the resize.
		ivPreview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int height =  ivPreview.getMeasuredHeight();
				int width =  ivPreview.getMeasuredWidth();
				ViewGroup.LayoutParams lp = ivPreview.getLayoutParams();
				// Fits the image to a fixed aspect ratio inside the measured box: a view 1000 wide
				// and 1500 tall becomes 1000 by 707, and a view 1500 by 1000 becomes 1413 by 1000.
				if (height > width) {
					lp.height = (int) (width * 0.70724463f);
					lp.width = width;
				} else {
					lp.height = height;
					lp.width = (int) (height / 0.70724463f);
				}
				ivPreview.setLayoutParams(lp);

				ivPreview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		// Renders at scale 0.5, retrying at 0.35 and then 0.25 when viewToBitmap returns null.
		Bitmap bitmap =  BitmapUtils.viewToBitmap(new PDFPeriod(PDFPrevieActivity.this, 0.5f));
		if (bitmap == null) {
			bitmap = BitmapUtils.viewToBitmap(new PDFPeriod(PDFPrevieActivity.this, 0.35f));
		}
		if (bitmap == null) {
			bitmap = BitmapUtils.viewToBitmap(new PDFPeriod(PDFPrevieActivity.this, 0.25f));
		}
		if (bitmap != null) {
			ivPreview.setImageBitmap(bitmap);
		} else {
			setResult(RESULT_OK);
			finish();
		}

		TextView tvSend = (TextView)findViewById(R.id.send);
		tvSend.setText(getString(R.string.send).toUpperCase());
		View sendLayout = findViewById(R.id.send_layout);
		sendLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventLogger.logEvent(PDFPrevieActivity.this, "PDF","导出报告-成功-预览有");
				ShareHistory.sendHistoryEmail(PDFPrevieActivity.this, pdfPath);
			}
		});

	}

	public void loadPathFromIntent() {
		Intent intent = getIntent();
	 	// getStringExtra returns null when the extra is absent, which replaces the empty default.
	 	pdfPath =  intent.getStringExtra("path");
	}

	public void setupTitle() {
		setTitle(getString(R.string.export_document_to_Doctor));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf_preview);
		loadPathFromIntent();
		setupViews();
		setupTitle();
	}
}
