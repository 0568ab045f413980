/*
 * Holds two lookup tables that turn enum ordinals into small case numbers for switches over
 * CustomDialog.ButtonType and LoadDataType. Each array is sized to its enum's values() length and
 * filled in the static initializer: Ok→1, Cancel→2, LoadFromCache→1, LoadMore→2, Refresh→3.
 */
package com.lorrorex.courser.activity.teacher;

import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.view.widget.CustomDialog;

class TeacherMainEnumSwitchMap {

    static final int[] $SwitchMap$com$lorrorex$courser$view$widget$CustomDialog$ButtonType = new int[CustomDialog.ButtonType
            .values().length];

    static final int[] $SwitchMap$com$lorrorex$courser$model$base$LoadDataType;

    static {
        try {
            // Each assignment has its own try, so a missing enum constant's NoSuchFieldError
            // affects only its own entry. That entry stays 0, a value no case here uses, and the
            // other entries are still filled.
            $SwitchMap$com$lorrorex$courser$view$widget$CustomDialog$ButtonType[CustomDialog.ButtonType.Ok.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lorrorex$courser$view$widget$CustomDialog$ButtonType[CustomDialog.ButtonType.Cancel.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lorrorex$courser$model$base$LoadDataType = new int[LoadDataType.values().length];
        try {
            $SwitchMap$com$lorrorex$courser$model$base$LoadDataType[LoadDataType.LoadFromCache.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lorrorex$courser$model$base$LoadDataType[LoadDataType.LoadMore.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lorrorex$courser$model$base$LoadDataType[LoadDataType.Refresh.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
