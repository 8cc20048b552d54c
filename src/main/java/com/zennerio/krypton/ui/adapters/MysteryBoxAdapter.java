/*
 * Shows mystery boxes. Each row has a background image under a shimmer placeholder, a box image
 * under a spinner, the name in upper case and a claim button. A click on the claim button passes
 * the row's current position to the fragment's openItem. Boxes with no ads left subscribe to the
 * fragment's static countdownTimer, so the button shows the time left and then goes back to the
 * claim text. Each holder remembers the id and observer it registered, so the next bind can
 * unregister them from that shared timer.
 */
package com.zennerio.krypton.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerDrawable;
import com.zennerio.krypton.R;
import com.zennerio.krypton.databinding.ItemMysteryBoxBinding;
import com.zennerio.krypton.models.MysteryBoxModel;
import com.zennerio.krypton.ui.fragments.mysterybox.MystryBoxFragment;
import com.zennerio.krypton.utils.CountdownTimer;

import java.util.ArrayList;

public class MysteryBoxAdapter extends RecyclerView.Adapter<MysteryBoxAdapter.MyViewHolder> {

    ArrayList<MysteryBoxModel> mysteryBoxModelArrayList;
    Context context;
    /**
     * Handed to each holder on bind so the claim button can call openItem on it.
     */
    MystryBoxFragment mystryBoxFragment;

    public MysteryBoxAdapter(Context context, ArrayList<MysteryBoxModel> mysteryBoxModelArrayList, MystryBoxFragment mystryBoxFragment) {
        this.context = context;
        this.mysteryBoxModelArrayList = mysteryBoxModelArrayList;
        this.mystryBoxFragment = mystryBoxFragment;
    }

    public void removeItem(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(ItemMysteryBoxBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bindData(mysteryBoxModelArrayList.get(position), mystryBoxFragment);
    }

    @Override
    public int getItemCount() {
        return mysteryBoxModelArrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemMysteryBoxBinding binding;
        /**
         * Both fields start as null. They persist across binds so the next bind can unregister
         * exactly what this holder last registered on the static timer. They are only replaced
         * when a box with no ads left is bound.
         */
        private String timerId;
        private CountdownTimer.TimerObserver timerObserver;


        public MyViewHolder(ItemMysteryBoxBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void bindData(MysteryBoxModel mysteryBoxModel, MystryBoxFragment fragment) {

            binding.btnClaim.setOnClickListener(v -> {
                // Boxes with a negative id ignore clicks. The position is read at click time, not
                // captured at bind, so it follows the row if it moves after binding.
                if (mysteryBoxModel.getId()< 0) return;
                fragment.openItem(getAdapterPosition());
            });

            // The shimmer sweeps left to right every 1200 ms, with a base alpha of 0.7 and a
            // highlight alpha of 0.6. It starts on its own while the background image loads.
            Shimmer shimmer = new Shimmer.AlphaHighlightBuilder()
                    .setDuration(1200L)
                    .setBaseAlpha(0.7f)
                    .setHighlightAlpha(0.6f)
                    .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                    .setAutoStart(true)
                    .build();
            ShimmerDrawable shimmerDrawable = new ShimmerDrawable();
            shimmerDrawable.setShimmer(shimmer);

            // Same options as the box image below, but with the shimmer as placeholder. Memory
            // caching is skipped, so each bind reloads the background.
            RequestOptions requestOptions = new RequestOptions().placeholder(shimmerDrawable).error(R.drawable.card_bg).skipMemoryCache(true).fitCenter();
            Glide.with(itemView.getContext())
                    .load(mysteryBoxModel.getImageBg())
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.boxBg);

            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(itemView.getContext());
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.setColorSchemeColors(Color.parseColor("#7073EF"));
            circularProgressDrawable.start();
            RequestOptions options = new RequestOptions();
            options.placeholder(circularProgressDrawable);
            options.error(R.drawable.card_bg);
            options.skipMemoryCache(true);
            options.fitCenter();
            Glide.with(itemView.getContext())
                    .load(mysteryBoxModel.getMysteryBoxImage())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.boxImage);
            // toUpperCase with no arguments uses the device's default locale. getBoxName must not
            // be null.
            binding.boxName.setText(mysteryBoxModel.getBoxName().toUpperCase());

            // Only boxes with no ads left register on the shared countdown, keyed by the box id as
            // a string. Rows with ads left register nothing. The observer of the box the row showed
            // before is removed and its timer text cleared first.
            MystryBoxFragment.countdownTimer.unregisterObserver(timerId, timerObserver);
            binding.btnClaim.setText(binding.getRoot().getContext().getString(R.string.claim_));
            if (mysteryBoxModel.getAdsLeft() == 0) {
                timerId = mysteryBoxModel.getId().toString();
                // The new observer is assigned into the field inside the call. That way the same
                // instance that was registered is the one the next bind passes to
                // unregisterObserver.
                MystryBoxFragment.countdownTimer.registerObserver(timerId, timerObserver = new CountdownTimer.TimerObserver() {
                    @Override
                    public void onTimerValueChanged(String timerId, String formattedTime, int seconds) {
                        binding.btnClaim.setText(formattedTime);
                        // At 1 second or less, the button shows the claim text instead of the
                        // formatted time. For example, seconds 2 shows the countdown text and
                        // seconds 1 shows claim.
                        if (seconds <= 1) {
                            binding.btnClaim.setText(binding.getRoot().getContext().getString(R.string.claim_));
                        }
                    }

                    @Override
                    public void onTickStop(String timerId) {
                        binding.btnClaim.setText(binding.getRoot().getContext().getString(R.string.claim_));
                    }
                });
            }

        }
    }
}
