package com.torlavio.dao;

import com.torlavio.entity.user.Instructor;
import com.torlavio.entity.user.Student;
import com.torlavio.security.TorlaVioUser;

import javax.persistence.EntityTransaction;

public class InstructorDao extends Dao {

    public Instructor getInstructorByUser(TorlaVioUser user) {
        return null;
    }
    
    public Instructor getStudentInstructor(Student student) {
        return null;
    }

    public Student addInstructorStudent(Instructor instructor, Student student) {
        EntityTransaction t = em.getTransaction();
        t.begin();
        try {
            instructor.getStudents().add(student);
            em.merge(instructor);
            em.merge(student);
            return student;
        } finally {
            t.commit();
        }
    }

    public void deleteInstructorStudent(Instructor instructor, long studentId) {

    }

}
