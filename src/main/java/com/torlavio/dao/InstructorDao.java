/*
 * Looks up instructors by their user or by one of their students, and adds or removes students on
 * an instructor's student list. Each edit runs in its own transaction on the inherited entity
 * manager em, and the commit sits in a finally block.
 */
package com.torlavio.dao;

import com.torlavio.entity.user.Instructor;
import com.torlavio.entity.user.Student;
import com.torlavio.security.TorlaVioUser;

import javax.persistence.EntityTransaction;

public class InstructorDao extends Dao {

    public Instructor getInstructorByUser(TorlaVioUser user) {
        return findSingle(em.createNamedQuery("Instructor.byUser", Instructor.class).setParameter("user_id", user.getId()));
    }
    
    public Instructor getStudentInstructor(Student student) {
        return findSingle(em.createNamedQuery("Instructor.byStudent", Instructor.class).setParameter("student_id", student.getId()));
    }

    public Student addInstructorStudent(Instructor instructor, Student student) {
        EntityTransaction t = em.getTransaction();
        t.begin();
        try {
            // The student is added to the caller's instructor object, and both objects are then
            // merged so the new link is written at commit.
            instructor.getStudents().add(student);
            em.merge(instructor);
            em.merge(student);
            return student;
        } finally {
            t.commit();
        }
    }

    public void deleteInstructorStudent(Instructor instructor, long studentId) {
        EntityTransaction t = em.getTransaction();
        t.begin();
        try {
            // The instructor is reloaded with find so the removal works on a managed copy;
            // students whose id differs from studentId stay, and an unknown id leaves the list
            // unchanged.
            em.find(Instructor.class, instructor.getId()).getStudents().removeIf(student -> student.getId() == studentId);
        } finally {
            t.commit();
        }
    }

}
