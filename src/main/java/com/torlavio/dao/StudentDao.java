package com.torlavio.dao;

import com.torlavio.entity.buisness.Appointment;
import com.torlavio.entity.user.Instructor;
import com.torlavio.entity.user.Student;
import com.torlavio.security.TorlaVioUser;

import java.util.List;

public class StudentDao extends Dao {

    public Student getStudentByUser(TorlaVioUser user) {
        return null;
    }

    public List<Student> getStudentsByInstructor(Instructor instructor) {
        return null;
    }

    public List<Student> getStudentByInstructor(TorlaVioUser user) {
        return null;
    }

    public List<Appointment> getUpcomingAppointments(Student student) {
        return null;
    }

    public List<Appointment> getAllAppointments(Student student) {
        return null;
    }

    public List<Appointment> getMyAppointments(TorlaVioUser user) {
        return null;
    }
}
