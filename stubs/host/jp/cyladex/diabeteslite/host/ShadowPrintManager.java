// Stand-in for the print framework, which Robolectric lacks (a system service is not rebuilt
// here). print() runs the job the way Android's print system drives a PrintDocumentAdapter:
// onStart, onLayout for A4 paper, onWrite of all pages into a file, then onFinish. The document
// lands in the app's cache folder as print/<job name>.pdf, where a printer would take it.
package jp.cyladex.diabeteslite.host;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

@Implements(PrintManager.class)
public class ShadowPrintManager {

	private static final String TAG = "PrintManager";

	@Implementation
	protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter,
			PrintAttributes attributes) {
		PrintAttributes a4 = new PrintAttributes.Builder()
				.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
				.setResolution(new PrintAttributes.Resolution("default", "default", 300, 300))
				.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
				.setMinMargins(PrintAttributes.Margins.NO_MARGINS)
				.build();
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(),
				"print/" + printJobName + ".pdf");
		file.getParentFile().mkdirs();
		CancellationSignal signal = new CancellationSignal();
		boolean[] laidOut = { false };

		documentAdapter.onStart();
		documentAdapter.onLayout(null, a4, signal,
				new PrintDocumentAdapter.LayoutResultCallback() {
					@Override
					public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
						laidOut[0] = true;
					}

					@Override
					public void onLayoutFailed(CharSequence error) {
						Log.e(TAG, "layout failed: " + error);
					}
				}, new Bundle());
		if (laidOut[0]) {
			try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(file,
					ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE
							| ParcelFileDescriptor.MODE_WRITE_ONLY)) {
				documentAdapter.onWrite(new PageRange[] { PageRange.ALL_PAGES }, destination,
						signal, new PrintDocumentAdapter.WriteResultCallback() {
							@Override
							public void onWriteFailed(CharSequence error) {
								Log.e(TAG, "write failed: " + error);
							}
						});
			} catch (IOException e) {
				Log.e(TAG, "no file to print into", e);
			}
		}
		documentAdapter.onFinish();
		return null;
	}
}
