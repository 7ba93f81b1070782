/*
 * Extends RealRouter's intent building: after the parent resolves the Intent, it loads the target
 * class by its component name and converts string extras to the types of that class's fields. Each
 * extra key is matched to a field by the same name, or else by the value of an InjectParam
 * annotation on a field. Converted values overwrite the string extra under the same key, so the
 * target can read typed values. Loading or parsing failures are printed and the intent is returned
 * with the remaining extras unchanged.
 */
package com.chenenyu.router;

import android.content.Intent;
import android.net.Uri;

import com.chenenyu.router.annotation.InjectParam;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TeldezoRouter extends RealRouter {
    /**
     * Creates a new TeldezoRouter for each call, so routes built here resolve through the
     * getIntent override below.
     */
    public static IRouter build(String uri) {
        return new TeldezoRouter().build(Uri.parse(uri));
    }

    @Override
    public Intent getIntent(Object context) {
        Intent intent = super.getIntent(context);
        // Without an intent or an explicit component there is no class to inspect, so nothing is
        // converted.
        if (intent == null || (intent.getComponent() == null)) {
            return intent;
        }
        Class<?> aClass = null;
        try {
            // A ClassNotFoundException is caught at the end and the intent is returned without
            // conversion.
            aClass = Class.forName(intent.getComponent().getClassName());
            if (intent.getExtras() == null) {
                return intent;
            }
            Set<String> objects = intent.getExtras().keySet();
            Field[] fields = aClass.getDeclaredFields();
            // Maps each annotation value to the name of the field carrying it, built once before
            // the extras are walked.
            Map<String,String> injectParams = new HashMap<>();
            for (Field field : fields) {
                if(field.isAnnotationPresent(InjectParam.class)){
                    // Takes the annotation's value from its string form, e.g. "...(key=value)"
                    String s=field.getAnnotation(InjectParam.class).toString().replace("\"", "").split("=")[1];
                    // The split leaves the value plus the closing parenthesis, e.g. "id)", and
                    // dropping the last character gives "id".
                    injectParams.put(s.substring(0,s.length()-1),field.getName());
                }
            }
            for (String key : objects) {
                try {
                    fields=aClass.getDeclaredFields();
                    // getDeclaredField sees only fields declared on this class, not inherited
                    // ones; a miss falls back to the annotation map.
                    Field field = aClass.getDeclaredField(key);
                    dealWithIntent(intent, field, key);
                } catch (NoSuchFieldException e) {
                    try {
                        // Keys that match neither a field name nor an annotation value are left
                        // untouched.
                        if(injectParams.get(key)!=null){
                            Field field = aClass.getDeclaredField(injectParams.get(key));
                            dealWithIntent(intent, field,key);
                        }
                    } catch (NoSuchFieldException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return intent;
    }

    // Converts a string extra to the type of the target field
    private void dealWithIntent(Intent intent, Field field, String key) {
        if (field != null) {
            try {
                String name = field.getType().getSimpleName();
                // String fields need no conversion because the extras are read as strings.
                if (name.equals("String")) {
                } else if (name.equals("Integer")) {
                    // getStringExtra gives null when the extra is not a String; the resulting
                    // parse exception is caught and printed, leaving the extra unchanged.
                    intent.putExtra(key, Integer.parseInt(intent.getStringExtra(key)));
                } else if (name.equals("Long")) {
                    intent.putExtra(key, Long.valueOf(intent.getStringExtra(key)));
                } else if (name.equals("Double")) {
                    intent.putExtra(key, Double.valueOf(intent.getStringExtra(key)));
                } else if (name.equals("Float")) {
                    intent.putExtra(key, Float.valueOf(intent.getStringExtra(key)));
                } else if (name.equals("Boolean")) {
                    // Boolean.valueOf is true only for "true" in any case, so "1" becomes false.
                    intent.putExtra(key, Boolean.valueOf(intent.getStringExtra(key)));
                } else if (field.getType().isPrimitive()) {
                    if (name.equals("int")) {
                        intent.putExtra(key, Integer.parseInt(intent.getStringExtra(key)));
                    } else if (name.equals("boolean")) {
                        intent.putExtra(key, Boolean.valueOf(intent.getStringExtra(key)));

                    } else if (name.equals("double")) {
                        intent.putExtra(key, Double.valueOf(intent.getStringExtra(key)));
                    } else if (name.equals("float")) {
                        intent.putExtra(key, Float.valueOf(intent.getStringExtra(key)));
                    } else if (name.equals("long")) {
                        intent.putExtra(key, Long.valueOf(intent.getStringExtra(key)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
