/*
 * Uncollate and collate schedules plus PRINT_SCHEDULE_MAX; CopySettings2.printSchedule holds one.
 */
package jp.co.beltelio.alert;

public enum PrintSchedule {
    PRINT_SCHEDULE_UNCOLLATE, PRINT_SCHEDULE_COLLATE, PRINT_SCHEDULE_MAX
}
