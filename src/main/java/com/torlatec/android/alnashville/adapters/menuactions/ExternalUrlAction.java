/*
 * Opens the URL given at construction in whatever app handles a view intent for it, started from
 * the current fragment. The activity is left running.
 */
package com.torlatec.android.alnashville.adapters.menuactions;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class ExternalUrlAction implements FbAnimMenuAction {

	private String url;
	
	public ExternalUrlAction(String url) {
		this.url = url;
	}
	
	@Override
	public void execute(MenuActionContext menuContext) {
		try{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(this.url));

			menuContext.getCurrentFragment().startActivity(i);
		} catch (Exception e) {
			// Any failure to start, such as no app handling the URI, ends in a short toast instead
			// of an exception reaching the caller.
			Toast.makeText(menuContext.getActivity(), "The requested URL was not found on this server", Toast.LENGTH_SHORT).show();
		}
	}
}
