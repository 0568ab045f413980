/*
 * Maps a teacher subject to the teacher_subject_info table through ORMLite; equals and hashCode
 * rest on teacher_subject_id alone, so two subjects with the same id but different names or icons
 * count as equal.
 */
package com.lorrorex.courser.model.contact;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "teacher_subject_info")
public class TeacherSubject{

    public static final int ZONGHE_ID = 100;
    public static final int RECOMMEND_ID = 5000;
    /**
     * The row key is generated by the database and is separate from teacher_subject_id.
     */
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField
    public int teacher_subject_id;
    @DatabaseField
    public String teacher_subject_name;
    /**
     * Has no DatabaseField annotation, so the icon is not stored in the table and stays null on
     * rows read back.
     */
    public ImageInfo subject_icon;

    @DatabaseField
    public int priority;
    @DatabaseField
    public int alive;

    public int getPriority() {
        return priority;
    }

    public int getAlive() {
        return alive;
    }

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads.
     */
    public TeacherSubject() {
    }

    public int getSubjectId() {
        return teacher_subject_id;
    }

    public void setSubjectId(int subjectId) {
        this.teacher_subject_id = subjectId;
    }

    public String getSubjectName() {
        return teacher_subject_name;
    }

    public void setSubjectName(String subjectName) {
        this.teacher_subject_name = subjectName;
    }

    public TeacherSubject(int subjectId, String subjectName, ImageInfo imageInfo) {
        this.teacher_subject_id = subjectId;
        this.teacher_subject_name = subjectName;
        this.subject_icon = imageInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TeacherSubject) {
            return ((TeacherSubject) o).teacher_subject_id == (this.teacher_subject_id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.teacher_subject_id;
    }
}
