/*
 * Event about a teacher, built from one of three sources: a Teacher object, a Post, or a bare
 * teacher id. Each build overload sets only its own field plus eventKey. The other two stay null
 * or 0, so a receiver must check which one is filled before using it.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.Teacher;

public class FollowTeacherEvent extends BaseEvent {

  private Teacher teacher;
  private Post post;
  private int teacher_id;


  public static FollowTeacherEvent build(Teacher teacher, String eventKey) {
    FollowTeacherEvent event = new FollowTeacherEvent();
    event.teacher = teacher;
    event.eventKey = eventKey;
    return event;
  }

  public static FollowTeacherEvent build(Post post, String eventKey) {
    FollowTeacherEvent event = new FollowTeacherEvent();
    event.post = post;
    event.eventKey = eventKey;
    return event;
  }

  public static FollowTeacherEvent build(int teacher_id, String eventKey) {
    FollowTeacherEvent event = new FollowTeacherEvent();
    event.teacher_id = teacher_id;
    event.eventKey = eventKey;
    return event;
  }

  public Post getPost() {
    return post;
  }

  public Teacher getTeacher() {
    return teacher;
  }

  public int getTeacher_id() {
    return teacher_id;
  }
}
