/*
 * Read-only queries for students and their appointments, each built from a named query bound to an
 * entity id and passed to the inherited findSingle or findList. Some methods chain:
 * getMyAppointments resolves the user's student record and then lists all of that student's
 * appointments.
 */
package com.torlavio.dao;

import com.torlavio.entity.buisness.Appointment;
import com.torlavio.entity.user.Instructor;
import com.torlavio.entity.user.Student;
import com.torlavio.security.TorlaVioUser;

import java.util.Date;
import java.util.List;

import javax.persistence.TemporalType;

public class StudentDao extends Dao {

    public Student getStudentByUser(TorlaVioUser user) {
        return findSingle(em.createNamedQuery("Student.byUser", Student.class).setParameter("user_id", user.getId()));
    }

    public List<Student> getStudentsByInstructor(Instructor instructor) {
        // The query is keyed on the instructor's own user id, not on the instructor id.
        return getStudentByInstructor(instructor.getTorlaVioUser());
    }

    public List<Student> getStudentByInstructor(TorlaVioUser user) {
        return findList(em.createNamedQuery("Instructor.studentsByUser", Student.class).setParameter("user_id", user.getId()));
    }

    public List<Appointment> getUpcomingAppointments(Student student) {
        // Today's date is bound with TemporalType.DATE, so the time of day is dropped and the >=
        // comparison in the query includes appointments dated today.
        return findList(em.createNamedQuery("Appointment.upcomingByStudent", Appointment.class).setParameter("student_id", student.getId()).setParameter("date", new Date(), TemporalType.DATE));
    }

    public List<Appointment> getAllAppointments(Student student) {
        return findList(em.createNamedQuery("Appointment.byStudent", Appointment.class).setParameter("student_id", student.getId()));
    }

    public List<Appointment> getMyAppointments(TorlaVioUser user) {
        // getAllAppointments calls getId on the result of getStudentByUser, so the user needs a
        // student record.
        return getAllAppointments(getStudentByUser(user));
    }
}
