/*
 * Shows team reward rows, each with the sender's name, the amount to four decimals, and a progress
 * bar with time text counting down to the reward's expiry. The elapsed time is measured against
 * the row's server time, not the device clock. A single CountdownTimer drives every row. On each
 * tick it sets the bar to the share of the total span still left, and when the countdown finishes
 * it shows the expired string.
 */
package com.zennerio.krypton.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.zennerio.krypton.R;
import com.zennerio.krypton.models.TeamDetail;
import com.zennerio.krypton.utils.CountdownTimer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Each bound row starts a countdown keyed by its holder and moves its progress bar as the
 * countdown ticks; binding the holder again ends the countdown it ran.
 */
public class TeamRewardAdapter extends RecyclerView.Adapter<TeamRewardAdapter.MyViewHolder> {

    ArrayList<TeamDetail> teamRewardDataArrayList;
    Context context;
    /**
     * One timer instance is shared by all rows and told apart by key. The pattern produces three
     * zero-padded two-digit fields.
     */
    CountdownTimer countdownTimer = new CountdownTimer("%02d:%02d:%02d");

    public TeamRewardAdapter(Context context, ArrayList<TeamDetail> teamRewardDataArrayList){
        this.context = context;
        this.teamRewardDataArrayList = teamRewardDataArrayList;
    }

    /**
     * Empties the shared list in place without notifying, and stops none of the running
     * countdowns.
     */
    public void clear(){
        teamRewardDataArrayList.clear();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View  view = LayoutInflater.from(context).inflate(R.layout.item_view_reward_history,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Rows whose id is "-1" show the placeholder's blanks, with no countdown.
        if(teamRewardDataArrayList.get(position).getId().equals("-1")){
            // The countdown keyed to this holder is stopped first. Otherwise a timer started when
            // the holder showed a real reward would keep overwriting this placeholder's text and
            // bar.
            countdownTimer.destroyTimer(String.valueOf(holder.hashCode()));
            holder.user_id.setText(teamRewardDataArrayList.get(position).getFromUserName());
            holder.income.setText(teamRewardDataArrayList.get(position).getAmount());
            holder.progressText.setText(teamRewardDataArrayList.get(position).getExpireAt());
            holder.progressBar.setProgressPercentage(0, false);
            return;
        }

        holder.user_id.setText(teamRewardDataArrayList.get(position).getFromUserName());
        // An amount of "1.5" shows as "+1.5000". parseDouble throws NumberFormatException on text
        // that is not a number, and the default locale decides the decimal separator.
        holder.income.setText(String.format(Locale.getDefault(),"+%.4f",Double.parseDouble(teamRewardDataArrayList.get(position).getAmount())));
        // Locale.US keeps the digits and separators parsing the same on every device. All three
        // dates use this one formatter, so they share a time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date expireDate = simpleDateFormat.parse(teamRewardDataArrayList.get(position).getExpireAt());
            Date nowDate = simpleDateFormat.parse(teamRewardDataArrayList.get(position).getServerTime());
            Date start = simpleDateFormat.parse(teamRewardDataArrayList.get(position).getServerAt());


            // totalMillis is the full span from start to expiry in ms, and elapsedMillis is the elapsed part.
            // Example: start 10:00, expiry 12:00, now 10:30 gives totalMillis 7,200,000 and elapsedMillis
            // 1,800,000. Progress is then 100 - 25 = 75, and secondsLeft is 5400 s.
            long totalMillis = expireDate.getTime()- start.getTime();
            long elapsedMillis = nowDate.getTime()- start.getTime();


            int progressPercentage = 100- (int) ((elapsedMillis*100)/totalMillis);
            holder.progressBar.showProgressText(false);
            holder.progressBar.setProgressPercentage(progressPercentage,true);
            // Integer division truncates toward zero. For example, 5,400,999 ms left gives 5400
            // seconds.
            int secondsLeft = (int) ((totalMillis - elapsedMillis)/1000);
            // The total is passed in seconds so that onTick's ratio compares it with
            // secondsUntilFinished in the same unit.
            startCountDownTimer(String.valueOf(holder.hashCode()),secondsLeft,totalMillis/1000, holder.progressText,holder.progressBar);
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    private void startCountDownTimer(String key, int secondsLeft, long total, TextView text, RoundedProgressBar pBar) {
        // Any countdown already running under this key is ended first, so a holder never drives
        // two countdowns at once.
        countdownTimer.destroyTimer(key);
       countdownTimer.startCountdownTimer(key,secondsLeft, new CountdownTimer.CountdownCallback() {
           @Override
           public void onTick(String formattedTime, int secondsUntilFinished)
           {
               text.setText(formattedTime);
               // With a total of 7200 and 5400 seconds left, this gives 540000 / 7200 = 75. The
               // bar therefore shows the share of time remaining, which is the same measure the
               // bind used.
               int progressPercentage = (int) ((secondsUntilFinished*100)/total);
               pBar.setProgressPercentage(progressPercentage,true);
           }

           @Override
           public void onFinish() {
               text.setText(context.getResources().getString(R.string.expired));
           }
       });
    }


    @Override
    public int getItemCount() {
        return teamRewardDataArrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView user_id,income,progressText;
        RoundedProgressBar progressBar;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            user_id = itemView.findViewById(R.id.user_id);
            income = itemView.findViewById(R.id.income);
            progressBar = itemView.findViewById(R.id.expire_date);
            progressText = itemView.findViewById(R.id.progressText);

        }
    }

}
