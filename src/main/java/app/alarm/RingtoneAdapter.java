/*
 * Shows a list of ringtone items, with a highlighted icon on the chosen row and a plain one on the
 * rest. A row click moves the selection, redraws the whole list, stores the item's URI, row index,
 * name and source in the shared preferences, then tells the registered listener. The starting
 * selection comes from the constructor, so a caller can restore it from the saved row index.
 */
package app.alarm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velsatia.batteryfullalarm.R;

import java.util.List;

public class RingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public OnRingtoneSelectedListener listener;
	public Context context;
	public LayoutInflater inflater;
	public List<RingtoneItem> items;
	/**
	 * Index of the highlighted row; a value outside 0..size-1, such as -1, leaves every row plain.
	 */
	public int selectedPosition;

	public RingtoneAdapter(Context context, List<RingtoneItem> items, int selectedPosition) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		final RingtoneItem item = items.get(position);
		// onCreateViewHolder only ever returns RingtoneViewHolder, so this cast holds.
		RingtoneViewHolder viewHolder = (RingtoneViewHolder) holder;
		viewHolder.titleView.setText(item.getName());
		if(selectedPosition == position) {
			Glide.with(context).load(R.drawable.btnblue).into(viewHolder.iconView);
		} else {
			Glide.with(context).load(R.drawable.btbutton).into(viewHolder.iconView);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPosition = position;
				// A full refresh is needed because both the old and the new selected rows must
				// change icon; redrawing only the clicked row would leave the previous one
				// highlighted.
				notifyDataSetChanged();
				// commit writes synchronously, so all four values are stored before the listener
				// below runs.
				context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(PrefKeys.RINGSTONE, item.getUri()).commit();
				context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(PrefKeys.POSITION_RINGSTONE, position).commit();
				context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(PrefKeys.ALARM_SONG_NAME, item.getName()).commit();
				context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(PrefKeys.WHERE_RINGSTONE, item.getSource()).commit();
				// setListener must be called before any row can be clicked, since the listener is
				// invoked without a check.
				listener.onRingtoneSelected();
			}
		});
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_ring_stone, null);
		return new RingtoneViewHolder(view);
	}

	public class RingtoneViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView;
		public ImageView iconView;

		public RingtoneViewHolder(@NonNull View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.txt_TitleRingStone);
			iconView = itemView.findViewById(R.id.imv_SelectRingstone);
		}
	}

	public void setListener(OnRingtoneSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnRingtoneSelectedListener {
		void onRingtoneSelected();
	}
}
