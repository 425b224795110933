/*
 * Opens a detail screen for a tapped row of the appointment list. It stores the tapped model in
 * the activity's selectedAppointment field. Then, by that model's type, it starts one of two
 * screens. Both get the same office, time and remark extras, plus a number for one type or a state
 * for the other.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvifen.tax.util.DateUtils;

class AppointmentItemClickListener implements AdapterView.OnItemClickListener{

    final TaxMineAppointmentActivity activity;

    AppointmentItemClickListener(TaxMineAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("positionsfsaasfadsfasf da" + position);
        // Position 0 holds no appointment, and later positions shift down by one. For example, row
        // 3 maps to adapter item 2.
        if (position == 0) {
        } else {
            activity.selectedAppointment = activity.adapter.getAppointment(position - 1);
            String type = activity.adapter.getAppointment(position - 1).type;
            // A null type, or a type other than "1" or "2", still updates selectedAppointment but
            // starts nothing.
            if(type != null && type.equals("1")){
                Intent intent = new Intent(activity, AppointmentSuccessActivity.class);
                intent.putExtra("address", activity.selectedAppointment.address);
                intent.putExtra("taxName", activity.selectedAppointment.name);
                // timeDate is the formatted start time with a trailing " --", and the time extra
                // holds only the formatted end time.
                intent.putExtra("timeDate", DateUtils.formatDateMinute(activity.selectedAppointment.startTime).concat(" --"));
                intent.putExtra("time", DateUtils.formatHourMinute(activity.selectedAppointment.endTime));
                intent.putExtra("affair", activity.selectedAppointment.remark);
                // Only type "1" passes num. AppointmentListCallback reads number only for that
                // type, so num is not filled from the response for other types.
                intent.putExtra("num", activity.selectedAppointment.num);

                activity.startActivity(intent);
            }else if(type != null && type.equals("2")){
                Intent intent = new Intent(activity, AffairWaitingActivity.class);
                intent.putExtra("address", activity.selectedAppointment.address);
                intent.putExtra("taxName", activity.selectedAppointment.name);
                intent.putExtra("timeDate", DateUtils.formatDateMinute(activity.selectedAppointment.startTime).concat(" --"));
                intent.putExtra("time", DateUtils.formatHourMinute(activity.selectedAppointment.endTime));
                intent.putExtra("affair", activity.selectedAppointment.remark);
                // Type "2" passes state in place of num.
                intent.putExtra("state", activity.selectedAppointment.state);

                activity.startActivity(intent);
            }
        }
    }
}
