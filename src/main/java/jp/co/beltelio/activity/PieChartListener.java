/*
 * Switches the dashboard detail screen from the bar chart to the pie chart. It sets the subtitle
 * and the copy and print count captions, marks the circle button selected and the bar button
 * unselected, and steps the ViewSwitcher forward. It reads and clears the showBarChart flag that
 * BarChartListener sets, so the two listeners move the switcher one step each way in turn.
 */
package jp.co.beltelio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * ファイル名：PieChartListener<br/>
 * 機能    ：円グラフの表示
 */
class PieChartListener implements View.OnClickListener {
    private final ActivityDashboardDetail detail;
    private final TextView subtitleView;
    private final TextView copyCountView;
    private final TextView printCountView;
    private final Button barChartButton;
    private final Button circleChartButton;
    private final ViewSwitcher switcher;

    PieChartListener(ActivityDashboardDetail detail, TextView subtitleView,
                     TextView copyCountView, TextView printCountView,
                     Button barChartButton, Button circleChartButton,
                     ViewSwitcher switcher) {
        this.detail = detail;
        this.subtitleView = subtitleView;
        this.copyCountView = copyCountView;
        this.printCountView = printCountView;
        this.barChartButton = barChartButton;
        this.circleChartButton = circleChartButton;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        // Only acts while the bar chart is showing, so repeated taps on the pie button leave the
        // switcher where it is.
        if (detail.showBarChart) {
            subtitleView.setText(R.string.str_act_dashboard_detail_pie_chart_subtitle);
            copyCountView.setText(R.string.str_act_dashboard_detail_pie_chart_copy_count);
            printCountView.setText(R.string.str_act_dashboard_detail_pie_chart_print_count);

            barChartButton.setBackgroundResource(R.mipmap.ko_dashboard_bar_graph_unselected);
            circleChartButton.setBackgroundResource(R.mipmap.ko_dashboard_circle_graph_selected);

            switcher.showNext();

            detail.showBarChart = false;
        }
    }
}
/** PieChartListener */
