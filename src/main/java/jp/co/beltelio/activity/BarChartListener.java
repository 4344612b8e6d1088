/*
 * Switches the dashboard detail screen from the pie chart to the bar chart. It relabels the
 * subtitle and both count captions, swaps the selected images of the two chart buttons, and steps
 * the ViewSwitcher back one child. The activity's showBarChart flag is shared with
 * PieChartListener, which does the reverse with showNext. That flag keeps the switcher, the button
 * images and the captions in step.
 */
package jp.co.beltelio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * ファイル名：BarChartListener<br/>
 * 機能    ：棒グラフの表示<br/>
 */
class BarChartListener implements View.OnClickListener {
    private final ActivityDashboardDetail detail;
    private final TextView subtitleView;
    private final TextView copyCountMaxView;
    private final TextView copyCountUsedView;
    private final Button barChartButton;
    private final Button circleChartButton;
    private final ViewSwitcher switcher;

    BarChartListener(ActivityDashboardDetail detail, TextView subtitleView,
                     TextView copyCountMaxView, TextView copyCountUsedView,
                     Button barChartButton, Button circleChartButton,
                     ViewSwitcher switcher) {
        this.detail = detail;
        this.subtitleView = subtitleView;
        this.copyCountMaxView = copyCountMaxView;
        this.copyCountUsedView = copyCountUsedView;
        this.barChartButton = barChartButton;
        this.circleChartButton = circleChartButton;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        // Guarded by the flag, so a second tap on the already selected bar button does not step
        // the switcher away from the bar chart.
        if (!detail.showBarChart) {
            subtitleView.setText(R.string.str_act_dashboard_detail_bar_chart_subtitle);
            copyCountMaxView.setText(R.string.str_act_dashboard_detail_bar_chart_copy_count_max);
            copyCountUsedView.setText(R.string.str_act_dashboard_detail_bar_chart_copy_count_used);

            barChartButton.setBackgroundResource(R.mipmap.ko_dashboard_bar_graph_selected);
            circleChartButton.setBackgroundResource(R.mipmap.ko_dashboard_circle_graph_unselected);

            switcher.showPrevious();

            // Set last, after the views are updated, so PieChartListener's next click sees the bar
            // chart as showing.
            detail.showBarChart = true;
        }
    }
}
/** BarChartListener */
