/*
 * Pairs a list position with a module id in one mutable value object.
 */
package cn.britenor.kernel.subject.event;

public class SubjectMoreEvent {
  public int position;
  public int moduleId;

  public SubjectMoreEvent(int position, int moduleId) {
    this.position = position;
    this.moduleId = moduleId;
  }
}
