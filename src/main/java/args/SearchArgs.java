package args;

/**
 * The search type and board that the search screen was opened with, once normalized: a result
 * page of that type searches in that board.
 */
public class SearchArgs {

    private static String type = "";
    private static String boardId = "";

    public static void record(String typeName, String board) {
        type = typeName == null ? "" : typeName;
        boardId = board == null ? "" : board;
    }

    public static String getBoardId(String typeName) {
        return type.equals(typeName) ? boardId : "";
    }
}
