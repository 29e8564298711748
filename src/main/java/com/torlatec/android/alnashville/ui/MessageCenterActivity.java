package com.torlatec.android.alnashville.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;

/**
 * The branch's messages under the "Today", "Yesterday" and "Older" headers, beside the side menu.
 * Fetching them marks them read for this device.
 */
public class MessageCenterActivity extends FragmentActivity {

	/**
	 * The menu wrapper's width in pixels, 80% of the display width. The toggle also uses it as the
	 * content's left margin.
	 */
	int width;
	boolean isShowing = false;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagecenter);
		AppStorage.isFromBarcode = false;

		final Display dis = getWindowManager().getDefaultDisplay();
		width = (dis.getWidth() * 80) / 100;
		LinearLayout ll = (LinearLayout) findViewById(R.id.fragment1Wrapper);
		ll.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.FILL_PARENT));

		// The content keeps the screen's width while the panel holding it moves aside.
		findViewById(R.id.branch).setLayoutParams(new FrameLayout.LayoutParams(dis.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT));
		((TextView) findViewById(R.id.currentBranch)).setText(AppStorage.mBranchName);
		Button show = (Button) findViewById(R.id.list);
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The content panel moves right by the menu's width to show the menu, or back.
				isShowing = !isShowing;
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				lp.setMargins(isShowing ? width : 0, 0, 0, 0);
				findViewById(R.id.fragemnt2wrapper).setLayoutParams(lp);
			}
		});

		// The fetch runs off the main thread, and the adapter is set in onPostExecute, back on the
		// main thread.
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				// The header counters are cleared first, or no header would be added again.
				AppStorage.todayYestOldCountValues();
				AppStorage.getNotifications(1);
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				// A null list leaves the list view without an adapter.
				if (AppStorage.messageCenterTime != null)
					((ListView) findViewById(android.R.id.list)).setAdapter(new MessagesAdapter());
			}
		}.execute("");
	}

	/** One row per entry of messageCenterTime; a header row has the message " ". */
	class MessagesAdapter extends ArrayAdapter<String> {
		/**
		 * messageCenterTime supplies the rows and their count. messageCenterMessages needs an
		 * entry at each of the same positions.
		 */
		MessagesAdapter() {
			super(MessageCenterActivity.this, R.layout.messages_row, AppStorage.messageCenterTime);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.messages_row, null);
			// This is indexed in step with getItem(position), so a shorter messages list throws
			// here.
			String message = AppStorage.messageCenterMessages.get(position);
			((TextView) convertView.findViewById(R.id.TextViewSportsRow)).setText(getItem(position));
			TextView messageText = (TextView) convertView.findViewById(R.id.messageText);
			messageText.setText(message);
			// A header row hides its message text and takes the list colour. The 0 below removes
			// the background from recycled message rows.
			messageText.setVisibility(message.equals(" ") ? View.GONE : View.VISIBLE);
			convertView.setBackgroundResource(message.equals(" ") ? R.color.list : 0);
			return convertView;
		}
	}

	/**
	 * Goes home with screen 3 selected. CLEAR_TOP reuses a home screen already on the stack.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, HomeActivity.class);
		AppStorage.selectedScreen = 3;
		AppStorage.isfromOtherActivities = false;
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
