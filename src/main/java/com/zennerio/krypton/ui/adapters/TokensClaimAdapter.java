/*
 * Lists token claims. Each row shows the claim's message, a fixed prompt to watch an ad, and a
 * claim button that reports "start" and the row's current position to the TokenClaimCallBack given
 * to the constructor. removeItem deletes from the held list before it notifies, so the count and
 * the shown rows stay in step.
 */
package com.zennerio.krypton.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennerio.krypton.databinding.ItemTokensLayoutBinding;
import com.zennerio.krypton.interfaces.TokenClaimCallBack;
import com.zennerio.krypton.models.CoinClaimModel;

import java.util.ArrayList;

public class TokensClaimAdapter extends RecyclerView.Adapter<TokensClaimAdapter.MyViewHolder> {

    ArrayList<CoinClaimModel> tokenClaimsList;
    Context context;
    TokenClaimCallBack tokenClaimCallBack;


    public TokensClaimAdapter(Context context, ArrayList<CoinClaimModel> tokenClaimsList, TokenClaimCallBack tokenClaimCallBack) {
        this.context = context;
        this.tokenClaimsList = tokenClaimsList;
        this.tokenClaimCallBack =tokenClaimCallBack;
    }

    /**
     * A position outside 0 to size-1 throws IndexOutOfBoundsException from ArrayList.remove before
     * any notify happens.
     */
    public void removeItem(int position) {
        tokenClaimsList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(ItemTokensLayoutBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bindData(tokenClaimsList.get(position),tokenClaimCallBack);
    }

    @Override
    public int getItemCount() {
        return tokenClaimsList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemTokensLayoutBinding binding;


        public MyViewHolder(ItemTokensLayoutBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void bindData(CoinClaimModel tokenClaims, TokenClaimCallBack callBack) {

            binding.tvTokenTime.setText(tokenClaims.getMessage());
            binding.tvTokenDescription.setText("Watch ad to claim 1 token.");
            // The position is read on click, not captured at bind. After removeItem shifts the
            // rows, the callback still gets the row's current index.
            binding.btnClaimToken.setOnClickListener(v -> callBack.claimButtonClicked("start",getAdapterPosition()));

        }
    }
}
