/*
 * Builds SQL condition fragments that filter rows by uid, with the uid inserted as text.
 * uidClause("7") gives "(uid = 7)", and searchClause("7") gives "(searchContent =?) and (uid = 7)
 * ORDER BY createDate DESC", which has one placeholder to bind.
 */
package app.sql;

public abstract class SqlClauses {
    public static String uidClause(String uid) {
        StringBuilder sb = new StringBuilder("(");
        sb.append("uid = ");
        sb.append(uid);
        sb.append(")");
        return sb.toString();
    }

    public static String searchClause(String uid) {
        return "(searchContent =?) and " + uidOrderClause(uid);
    }

    public static String uidOrderClause(String uid) {
        StringBuilder sb = new StringBuilder("(");
        sb.append("uid = ");
        sb.append(uid);
        sb.append(") ORDER BY createDate DESC");
        return sb.toString();
    }
}
