/*
 * Supplies the rows of a list of scanned games, each showing a name, a directory and a delete
 * button. Rows are inflated once and then reused through a ViewHolder kept in the view's tag.
 * Confirming a delete adds the game's directory to a JSON list of strings saved in shared
 * preferences under "game_delete". It then removes the entry from the backing list, which is the
 * caller's own list object, and refreshes the rows.
 */
package com.quamevio.gameboy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.gameboy.activity.MainActivity;
import com.quamevio.gameboy.global.DialogBG;
import com.quamevio.gameboy.model.GameScanItem;
import com.quamevio.gameboy.util.SharedPreferencesGlobalUtil;
import com.dalradex.gba.emulator.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class GameScanAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference, so removals made by the delete action also change the list the caller
	 * passed in.
	 */
	private ArrayList<GameScanItem> listItem;
	private MainActivity activity;
	
	public GameScanAdapter(MainActivity activity, ArrayList<GameScanItem> listItem) {
		this.activity 	= activity;
		this.listItem 	= listItem;
		
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public Object getItem(int position) {
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they shift for every row after a removed entry.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		
		// convertView is null when there is no recycled row; only then is the layout inflated and
		// its child views looked up, and the holder is stored as the tag for later reuse.
		if(view == null) {
			view = layoutInflater.inflate(R.layout.listgame_item, null);
			
			holder = new ViewHolder();
			
			holder.txtName 	 	= (TextView)view.findViewById(R.id.gamelist_item_txt_name);
			holder.txtDir 		= (TextView)view.findViewById(R.id.gamelist_item_txt_dir);
			holder.imgAvatar 	= (ImageView)view.findViewById(R.id.gamelist_item_img);
			holder.btnDelete 	= view.findViewById(R.id.gamelist_item_btn_delete);
			
			view.setTag(holder);
		}
		else {
			holder = (ViewHolder)view.getTag();
		}
		
		// If the position is out of range or binding throws, the row is hidden rather than
		// breaking the whole list.
		try {
			final GameScanItem item = listItem.get(position);
			
			holder.txtName.setText(item.getName());
			holder.txtDir.setText(item.getDir());
			
			// A new listener is set on every bind and replaces the one left from the row's
			// previous item, so a click acts on the item bound here.
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogBG.showNotify(activity, "Would you like to remove this file?", "Cancel", "Yes", new DialogBG.DialogGBCallback() {
						@Override
						public void okDialog() {
							Gson gson = new Gson();
							ArrayList<String> listDelete = null;
							
							// Missing or unparsable stored JSON leaves listDelete null, which
							// becomes an empty list. For example, stored ["a"] plus directory "b"
							// is saved as ["a","b"].
							try {
								String json = SharedPreferencesGlobalUtil.getValue(activity, "game_delete");
								listDelete 	= gson.fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());
							} catch (Exception e) {}
							
							if(listDelete == null) {
								listDelete = new ArrayList<String>();
							}
							
							listDelete.add(item.getDir());
							
							SharedPreferencesGlobalUtil.setValue(activity, "game_delete", gson.toJson(listDelete));
							
							// The entry leaves the list only after its directory has been saved;
							// notifyDataSetChanged then redraws the remaining rows.
							listItem.remove(position);
							notifyDataSetChanged();
						}
						
						@Override
						public void cancelDialog() {}
					});
				}
			});
			
			view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			
			view.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		TextView 	txtDir;
		TextView 	txtName;
		ImageView 	imgAvatar;
		View		btnDelete;
	}
}
