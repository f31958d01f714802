/*
 * Backs the navigation drawer list. Each MenuItem2 becomes an inflated row that shows its title.
 * Tapping a row switches on the item's action string, which either starts a screen or opens a
 * language picker. The language flow keeps its state in selectedLanguage: a click maps the saved
 * language code to an index to preselect, and the picker's callback saves the chosen code, has
 * Pathshala apply it and replaces the drawer fragment so the drawer is rebuilt.
 */
package com.qualetro.pathshala.drawer2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity;
import com.qualetro.pathshala.discussion.DiscussionGroupFragment;
import com.qualetro.pathshala.documents.Document_Activity;
import com.qualetro.pathshala.drawer.DrawerMenuFragment;
import com.qualetro.pathshala.login.ProfileFragment;
import com.qualetro.pathshala.calendar.StudentCalendarFragment;
import com.qualetro.pathshala.navigation.UserChangeActivity;
import com.qualetro.pathshala.notification.NotificationListFragment;
import com.qualetro.pathshala.photogallery.GalleryAlbumFragment;
import com.qualetro.sums.R;

import java.util.List;

public class DrawerMenuAdapter extends ArrayAdapter<MenuItem2> implements Filterable {
	private final Context context;
	/**
	 * The same list is handed to the ArrayAdapter constructor, and getItem, getCount and getView
	 * index into it directly.
	 */
	List<MenuItem2> items;
	private int layoutId;

	/**
	 * Index of the current language in the picker: 0 en, 1 gu, 2 hi, 3 mr, 4 ar, 5 kn. It is a
	 * field of the adapter, so a saved code that matches none of these keeps the value from the
	 * previous pick, which is 0 at first.
	 */
	int selectedLanguage = 0;

	public DrawerMenuAdapter(Context context, int layoutResourceId,
							 List<MenuItem2> items, String attachmentGUID, int messageNumber,
							 String mailBoxId) {
		super(context, layoutResourceId, items);
		this.context = context;
		this.items = items;
		this.layoutId = layoutResourceId;
	}

	private ViewHolder bindViews(ViewHolder holder, View infltedView,
								 MenuItem2 item) {
		holder.titleView = (TextView) infltedView.findViewById(R.id.tv_title);
		holder.titleImage = (ImageView) infltedView
				.findViewById(R.id.imgv_title);
		holder.imageView=(ImageView)infltedView.findViewById(R.id.imageView1);
		return holder;
	}

	/**
	 * Sets the row title and installs the click handler. The listener captures item, so each row
	 * acts on the MenuItem2 it was bound with.
	 */
	private ViewHolder bindClick(ViewHolder holder, View infltedView,
								 final MenuItem2 item, int position) {
		holder.titleView.setText(item.getTitle());

		infltedView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String action = item.getAction();
				// A null action would make this String switch throw NullPointerException. Strings
				// that match no case fall to default and do nothing.
				switch (action) {
					case "Dashboard":

						Intent dashboardIntent = new Intent(context,
								Dashboard_Activity.class);
						// With CLEAR_TOP, if a Dashboard_Activity is already in the task, the
						// activities above it are closed and it comes to the front.
						dashboardIntent
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(dashboardIntent);
						break;

					case "My Profile":
						// A USER_TYPE of 3 opens the ProfileFragment from the login package. Any
						// other value, including the default 0 when the key is unset, opens the
						// one from the activity package.
						switch (PrefHelper.getInt2(context, "USER_TYPE", 0)) {
							case 3: {
								Intent profileIntent = new Intent(context,
										ProfileFragment.class);
								context.startActivity(profileIntent);
							}
							break;
							default: {
								Intent profileIntent = new Intent(context,
										com.qualetro.pathshala.activity.ProfileFragment.class);
								context.startActivity(profileIntent);
							}
							break;
						}
						break;

					case "Calender":
						Intent calendarIntent = new Intent(context,
								StudentCalendarFragment.class);
						context.startActivity(calendarIntent);
						break;

					case "Gallery":
						Intent galleryIntent = new Intent(context,
								GalleryAlbumFragment.class);
						context.startActivity(galleryIntent);
						break;

					case "Documents":
						Intent documentIntent = new Intent(context,
								Document_Activity.class);
						context.startActivity(documentIntent);
						break;
					case "Notification":
						Intent notificationIntent = new Intent(context,
								NotificationListFragment.class);
						context.startActivity(notificationIntent);
						break;

					case "Discussion":
						Intent discussionIntent = new Intent(context,
								DiscussionGroupFragment.class);
						context.startActivity(discussionIntent);
						break;

					case "Result":
						break;

					case "Language":

						String langEng = context.getResources().getString(
								R.string.lang_english);
						String langGuj = context
								.getString(R.string.lang_gujarati);
						String langHin = context.getString(R.string.lang_hindi);
						String langMar = context
								.getString(R.string.lang_marathi);
						String langAra = context.getString(R.string.lang_arabic);

						// The code is mapped only when one has been saved. An empty or missing
						// value leaves selectedLanguage unchanged.
						if (!PrefHelper.getString2(context,
								"Current_Language",
								"").equalsIgnoreCase("")) {
							String current_language = PrefHelper.getString2(context,
									"Current_Language",
									"");

							// Example: a saved "mr" sets index 3, so that entry is preselected
							// when the picker opens.
							switch (current_language) {
								case "gu":

									selectedLanguage = 1;
									break;
								case "hi":

									selectedLanguage = 2;
									break;
								case "en":

									selectedLanguage = 0;
									break;
								case "mr":

									selectedLanguage = 3;
									break;
								case "ar":
									selectedLanguage = 4;
									break;
								case "kn":
									selectedLanguage = 5;
									break;
								default:
									break;
							}
						}

						MaterialDialog.Builder mDialogBuilder = new MaterialDialog.Builder(
								context);
						// The single-choice callback fires as soon as an entry is tapped, which is
						// why each case below dismisses the dialog itself.
						mDialogBuilder.alwaysCallSingleChoiceCallback();
						mDialogBuilder
								.title(context
										.getResources()
										.getString(
												R.string.lang_choose_label));
						// The order of R.array.lang must follow the indexes used by
						// selectedLanguage and the cases below, because the same number is
						// preselected and comes back as which.
						mDialogBuilder.items(R.array.lang);
						mDialogBuilder.itemsCallbackSingleChoice(selectedLanguage,
								new MaterialDialog.ListCallbackSingleChoice() {

									@Override
									public boolean onSelection(MaterialDialog dialog,
													 View view, int which, CharSequence text) {

										// Each case stores the index, saves the code under
										// Current_Language so the next click preselects it,
										// applies it through Pathshala and closes the dialog.
										// Example: which 2 saves "hi". Any other index changes
										// nothing and leaves the dialog open.
										switch (which) {
											case 0:
												selectedLanguage = 0;

												PrefHelper.putString2(
														context,
														"Current_Language",
														"en");

												Pathshala.getInstance()
														.changeLanguage("en");

												dialog.dismiss();
												break;
											case 1:
												selectedLanguage = 1;

												PrefHelper.putString2(
														context,
														"Current_Language",
														"gu");

												Pathshala.getInstance()
														.changeLanguage("gu");

												dialog.dismiss();
												break;
											case 2:

												selectedLanguage = 2;

												PrefHelper.putString2(
														context,
														"Current_Language",
														"hi");

												Pathshala.getInstance()
														.changeLanguage("hi");

												dialog.dismiss();
												break;
											case 3:
												selectedLanguage = 3;

												PrefHelper.putString2(
														context,
														"Current_Language",
														"mr");

												Pathshala.getInstance()
														.changeLanguage("mr");

												dialog.dismiss();
												break;
											case 4:
												selectedLanguage = 4;

												PrefHelper.putString2(
														context,
														"Current_Language",
														"ar");

												Pathshala.getInstance()
														.changeLanguage("ar");

												dialog.dismiss();
												break;
											case 5:
												selectedLanguage = 5;

												PrefHelper
														.putString2(
																context,
																"Current_Language",
																"kn");

												Pathshala.getInstance()
														.changeLanguage("kn");

												dialog.dismiss();
												break;
											default:
												break;
										}

										// Runs after every selection. A new DrawerMenuFragment
										// replaces the old one so the drawer is built again after
										// the language change. When context is not a
										// UserChangeActivity the cast throws ClassCastException,
										// and that error, like any transaction error, is only
										// printed.
										try {
											FragmentManager frgManager = ((UserChangeActivity) context)
													.getSupportFragmentManager();
											FragmentTransaction
													fragmentTransaction = frgManager
													.beginTransaction();
											fragmentTransaction
													.replace(R.id.hold_fragdrawer,
															new DrawerMenuFragment());
											fragmentTransaction.commit();
										} catch (Exception e) {
											e.printStackTrace();
										}
										return true;

									}

								});
						mDialogBuilder.show();

						break;

					default:
						break;

				}
			}
		});
		return holder;
	}

	@Override
	public MenuItem2 getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// MenuItem2 does not override hashCode, so the id is the object's identity hash. Two items
		// with equal title and action still usually get different ids.
		return items.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row from layoutId and binds a new holder and click listener
		// to it. Parent is passed only so the row gets its layout params.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		MenuItem2 item = items.get(position);
		View infltedView = inflater.inflate(layoutId, parent, false);

		ViewHolder holder = new ViewHolder();

		// bind views
		bindViews(holder, infltedView, item);
		// Stores the holder as the row's tag so its child views can be fetched later without
		// searching again.
		infltedView.setTag(holder);
		bindClick(holder, infltedView, items.get(position), position);

		return infltedView;
	}

	public class ViewHolder {
		TextView titleView;
		ImageView titleImage,imageView;
	}
}
