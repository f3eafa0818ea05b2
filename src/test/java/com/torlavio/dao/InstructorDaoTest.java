/*
 * Tests InstructorDao. One test finds a user's Instructor row, with 404 for a student user. The
 * other links two students to an instructor, reads the link from both sides, and then removes one
 * of them.
 */
package com.torlavio.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torlavio.entity.user.Instructor;
import com.torlavio.entity.user.Student;
import com.torlavio.security.TorlaVioUser;

import java.util.List;

import org.junit.jupiter.api.Test;

class InstructorDaoTest extends DaoTest {

    /**
     * Loaded by a new DAO so the list reflects what was stored; sorted so the comparison does not
     * depend on the order of the collection.
     */
    private static List<Long> studentIds(TorlaVioUser teacher) {
        return new InstructorDao().getInstructorByUser(teacher).getStudents().stream().map(Student::getId).sorted().toList();
    }

    @Test
    void getInstructorByUser() {
        final TorlaVioUser teacher = instructor("i1");
        assertEquals(teacher.getInstructor().getId(), new InstructorDao().getInstructorByUser(teacher).getId());
        // A student user has no Instructor row.
        assertStatus(404, () -> new InstructorDao().getInstructorByUser(student("s1")));
    }

    @Test
    void addGetAndDeleteInstructorStudent() {
        final TorlaVioUser teacher = instructor("i1");
        final Student student = new StudentDao().getStudentByUser(student("s1"));
        final Student other = new StudentDao().getStudentByUser(student("s2"));
        // Before any link exists, the student has no instructor.
        assertStatus(404, () -> new InstructorDao().getStudentInstructor(student));

        new InstructorDao().addInstructorStudent(new InstructorDao().getInstructorByUser(teacher), student);
        new InstructorDao().addInstructorStudent(new InstructorDao().getInstructorByUser(teacher), other);
        // The expected order assumes student's id is below other's, since student was created
        // first.
        assertEquals(List.of(student.getId(), other.getId()), studentIds(teacher));
        assertEquals(teacher.getInstructor().getId(), new InstructorDao().getStudentInstructor(student).getId());

        final Instructor instructor = new InstructorDao().getInstructorByUser(teacher);
        // The student is removed by its id, through an Instructor freshly loaded after both adds.
        new InstructorDao().deleteInstructorStudent(instructor, student.getId());
        assertEquals(List.of(other.getId()), studentIds(teacher));
        // Once removed, the student again has no instructor.
        assertStatus(404, () -> new InstructorDao().getStudentInstructor(student));
    }
}
