/*
 * Converts MyModel.Type to and from its enum constant name for storage, passing null through both
 * ways; an unknown name makes typeFromString throw.
 */
package talvanor.com.llpersistence.room.exemple.dao;

import androidx.room.TypeConverter;

import com.example.olivier.myapplication.MyModel;

public class MyEnumConverter {
    @TypeConverter
    public static MyModel.Type typeFromString(String value){
        return value == null ? null : MyModel.Type.valueOf(value);
    }

    @TypeConverter
    public static String stringToType(MyModel.Type type){
        return type == null ? null : type.name();
    }
}
