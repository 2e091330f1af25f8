/*
 * Names the columns of a mail record and builds one database row from a MailPolicyBean by
 * reflection. toMailRecordContentValues walks the fields declared here. It fills insert_time with
 * MailBodyGuardUtils.getSysTime() and copies each other field, by name, from the policy object as
 * a string. MailRecordDBHelper derives its table columns from the non-static fields of this same
 * class, so adding a field here adds both a column and a row value.
 */
package com.huawei.svn.sdk.mailbodyguard.bean;

import android.content.ContentValues;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.svn.sdk.mailbodyguard.util.MailBodyGuardUtils;

import java.lang.reflect.Field;

/**
 * 收件人记录policy类
 * 记录收件人外发策略
 */
public class MailRecordBean
{
    private static final String TAG = "MailRecordBean";

    /**
     * 邮件的唯一identifier
     */
    public String mail_id;

    /**
     * 邮件title
     */
    public String email_title;

    /**
     * 插入时间
     */
    public String insert_time;

    /**
     * 发件人邮箱信息
     */
    public String sender_emailAddr;
    
    /**
     * 将MailPolicyBean中收件人相关策略转换成ContentValues
     * @param mailPolicy
     * @return
     */
    public static ContentValues toMailRecordContentValues(
            MailPolicyBean mailPolicy) {
        ContentValues contentValues = new ContentValues();
        Field[] declaredFields = MailRecordBean.class.getDeclaredFields();

        for (Field field : declaredFields) {
            try {
                if (field.getName().equals("insert_time")) {
                    contentValues.put(field.getName(),
                            MailBodyGuardUtils.getSysTime());
                    continue;
                }
                // getDeclaredField looks only at the policy object's own class, not its
                // superclasses. A name it lacks throws NoSuchFieldException, which is logged, and
                // that column is left out of the row.
                Field declaredField = mailPolicy.getClass()
                        .getDeclaredField(field.getName());

                Object object = declaredField.get(mailPolicy);

                // String.valueOf turns a null field into the text "null", not into SQL NULL.
                contentValues.put(field.getName(), String.valueOf(object));

            } catch (IllegalAccessException e) {
                Log.e(TAG, "transform error:" + e.getMessage());
            } catch (NoSuchFieldException e) {
                Log.e(TAG, "transform error:" + e.getMessage());
            }
        }
        return contentValues;
    }
}
