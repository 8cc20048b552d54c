/*
 * Shows a list of currencies, each row with a name, a value text and an icon that Glide loads from
 * the model's icon source. The adapter keeps the list it was given and reads it on every bind and
 * count. removeItem changes that same list before it notifies, so the count and the shown rows
 * stay in step. Each bind makes a new spinning progress drawable to use as the icon placeholder,
 * and stops it once the load succeeds or fails.
 */
package com.zennerio.krypton.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zennerio.krypton.R;
import com.zennerio.krypton.databinding.ItemCurrencyLayoutBinding;
import com.zennerio.krypton.models.Currencies;

import java.util.ArrayList;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.MyViewHolder> {

    /**
     * This is the caller's own list, not a copy. Any change made to it from outside needs a
     * matching notify call, or RecyclerView will work from a count that no longer fits the list.
     */
    ArrayList<Currencies> currenciesArrayList;
    Context context;

    public CurrencyAdapter(Context context, ArrayList<Currencies> currenciesArrayList) {
        this.context = context;
        this.currenciesArrayList = currenciesArrayList;
    }


    /**
     * The item leaves the backing list before the notify call, so getItemCount already returns the
     * smaller size when RecyclerView animates the removal. A position outside 0 to size-1 throws
     * IndexOutOfBoundsException from ArrayList.remove.
     */
    public void removeItem(int position) {
        currenciesArrayList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to its parent itself.
        return new MyViewHolder(ItemCurrencyLayoutBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bindData(currenciesArrayList.get(position),context);
    }

    @Override
    public int getItemCount() {
        return currenciesArrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemCurrencyLayoutBinding binding;


        public MyViewHolder(ItemCurrencyLayoutBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void bindData(Currencies currencies,Context context) {
            binding.currencyName.setText(currencies.getCurrency());
            binding.value.setText(currencies.getValue());

            // A new spinner is made for each bind, so each Glide request has its own placeholder
            // to stop. The stroke width 5 and radius 30 are in pixels.
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(itemView.getContext());
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.setColorSchemeColors(Color.parseColor("#7073EF"));
            circularProgressDrawable.start();
            RequestOptions options = new RequestOptions();
            options.placeholder(circularProgressDrawable);
            options.error(R.drawable.card_bg);
            // Skipping the memory cache makes every bind, including a recycled row coming back on
            // screen, go through the disk cache or the source again.
            options.skipMemoryCache(true);
            options.fitCenter();
            Glide.with(binding.getRoot().getContext())
                    .load(currencies.getIcon())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new RequestListener<Drawable>() {
                        // The spinner is stopped in both callbacks so it doesn't keep animating
                        // once the image or the error drawable replaces it. Returning false lets
                        // Glide go on and set that result into the view itself.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            circularProgressDrawable.stop();
                            circularProgressDrawable.setVisible(false,false);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            circularProgressDrawable.stop();
                            circularProgressDrawable.setVisible(false,false);
                            return false;
                        }
                    })
                    .into(binding.icon);
        }


    }
}
