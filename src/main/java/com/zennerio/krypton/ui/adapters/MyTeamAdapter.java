/*
 * Lists team members. Each row shows a name, a username, an invite count, the token income with a
 * plus sign, a status icon tinted by mining state, and a profile picture. Rows whose uid is "-1"
 * hide the status icon. Profile pictures load with Glide behind a spinner, with memory and disk
 * caching both turned off. When the URL is empty, a bundled drawable is shown instead.
 */
package com.zennerio.krypton.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.zennerio.krypton.R;
import com.zennerio.krypton.models.MyTeamDatum;

import java.util.List;
import java.util.Locale;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.MyViewHolder> {

    Context context;
    List<MyTeamDatum> teamDatumList;

    public MyTeamAdapter(Context context, List<MyTeamDatum> teamDatumList) {
        this.context = context;
        this.teamDatumList = teamDatumList;
    }

    /**
     * Empties the shared list in place without notifying. The caller has to call a notify method
     * afterwards, or RecyclerView keeps the old count.
     */
    public void clear(){
        teamDatumList.clear();
    }

    /**
     * Appends after the current items without notifying. Call clear first to replace the whole
     * list instead of adding to it.
     */
    public void addData(List<MyTeamDatum> data) {
        teamDatumList.addAll(data);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View  view = LayoutInflater.from(context).inflate(R.layout.item_my_team,parent,false);
        return new MyViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        MyTeamDatum data = teamDatumList.get(position);

        // Both branches set visibility because a recycled holder keeps the last row's state. A
        // hidden icon from a "-1" row would otherwise stay hidden for a real member. getUid must
        // not return null.
        if (data.getUid().equals("-1")) {
            holder.status.setVisibility(View.GONE);

        } else {
            holder.status.setVisibility(View.VISIBLE);
        }

        holder.fullName.setText(data.getName());
        holder.username.setText(data.getUsername());
        holder.totalTeam.setText(data.getTotalInvite());
        // A token value of "12.5" shows as "+12.5". The value is inserted as text, so it is not
        // rounded or reformatted.
        holder.income.setText(String.format(Locale.getDefault(),"+%s",data.getToken()));

        // Members who are not mining get the offline color, and mining members get green. The
        // color tints the status icon through a color filter, not by swapping the drawable.
        int color = (!data.getIsMining()) ? context.getResources().getColor(R.color.offline) : context.getResources().getColor(R.color.green);

        holder.status.setColorFilter(color);

        // An empty profile URL cancels any load the row still runs for the member it showed before
        // and shows the bundled placeholder with no request. getProfileUrl must not return null,
        // or this throws.
        if (data.getProfileUrl().isEmpty()) {

            Glide.with(context).clear(holder.profile);
            holder.profile.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.empty_profile_, null));

        } else {

            // A new spinner is made for each bind, so each request has its own placeholder. The
            // stroke width 5 and radius 30 are in pixels.
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.setColorSchemeColors(Color.parseColor("#7073EF"));
            circularProgressDrawable.start();

            RequestOptions options = new RequestOptions();
            options.placeholder(circularProgressDrawable);
            options.error(R.drawable.empty_profile_);
            options.skipMemoryCache(true);
            options.fitCenter();

            // Disk caching is off here and memory caching is off in the options. Because of that,
            // every bind of a row fetches the profile picture from its URL again, and a failed
            // fetch shows the empty-profile drawable.
            Glide.with(context)
                    .load(data.getProfileUrl())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.profile);
        }
    }


    @Override
    public int getItemCount() {
        return teamDatumList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {



        TextView fullName,username,totalTeam,income;
        ImageView status;
        ShapeableImageView profile;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            fullName = itemView.findViewById(R.id.fullName);
            username = itemView.findViewById(R.id.username);
            profile = itemView.findViewById(R.id.profile);
            status = itemView.findViewById(R.id.status);
            totalTeam = itemView.findViewById(R.id.totalTeam);
            income = itemView.findViewById(R.id.income);
        }
    }

}
