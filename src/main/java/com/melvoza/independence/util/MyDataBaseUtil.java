/*
 * Static pass-through helpers over Sugar ORM's SugarRecord for listing, querying, saving and
 * deleting records.
 */
package com.melvoza.independence.util;

import com.orm.SugarRecord;

import java.util.List;

public class MyDataBaseUtil {
    public static<T extends SugarRecord> List<T> findAll(Class<T> clazz){
        return SugarRecord.listAll(clazz);
    }

    /**
     * whereClause takes ? placeholders, which are filled in order from whereArgs, e.g. "status =
     * 0" with no args.
     */
    public static<T extends SugarRecord> List<T> findByCondition(Class<T> clazz,String whereClause, String... whereArgs){
        return SugarRecord.find(clazz,whereClause,whereArgs);
    }

    public static<T extends SugarRecord> void update(Class<T> clazz,String sql, String... whereArgs){
        // Both update and delete run the given SQL as written, with whereArgs bound to its ?
        // placeholders.
        SugarRecord.executeQuery(sql,whereArgs);
    }

    public static<T extends SugarRecord> void save(T clazz){
        clazz.save();
    }


    public static<T extends SugarRecord> void delete(Class<T> clazz,String sql, String... whereArgs){
        SugarRecord.executeQuery(sql,whereArgs);
    }

    public static<T extends SugarRecord> void deleteAll(Class<T> clazz){
         SugarRecord.deleteAll(clazz);
    }

}
