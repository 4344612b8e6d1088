/*
 * Static tables of code strings: three blocks of four codes, and ten CodeGroups that each have
 * four codes and a label. In every group, the four codes are consecutive numbers and the label is
 * the number after the last code.
 */
package jp.co.beltelio.alert;

public class ErrorCodes {

    public static final String[] blockCodesA = {
        "1009", "1010", "1011", "1012"
    };
    public static final String[] blockCodesB = {
        "1013", "1014", "1015", "1016"
    };
    public static final String[] blockCodesC = {
        "1017", "1018", "1019", "1020"
    };
    /**
     * Each group passes exactly four codes, so every CodeGroup array is filled with no null slots.
     */
    public static final CodeGroup[] codeGroups = {
        new CodeGroup(new String[]{"1022", "1023", "1024", "1025"}, "1026"),
        new CodeGroup(new String[]{"1030", "1031", "1032", "1033"}, "1034"),
        new CodeGroup(new String[]{"1038", "1039", "1040", "1041"}, "1042"),
        new CodeGroup(new String[]{"1046", "1047", "1048", "1049"}, "1050"),
        new CodeGroup(new String[]{"1054", "1055", "1056", "1057"}, "1058"),
        new CodeGroup(new String[]{"1062", "1063", "1064", "1065"}, "1066"),
        new CodeGroup(new String[]{"1070", "1071", "1072", "1073"}, "1074"),
        new CodeGroup(new String[]{"1078", "1079", "1080", "1081"}, "1082"),
        new CodeGroup(new String[]{"1086", "1087", "1088", "1089"}, "1090"),
        new CodeGroup(new String[]{"1094", "1095", "1096", "1097"}, "1098")
    };
}
