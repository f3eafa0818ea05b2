/*
 * Tests StudentDao. It finds a user's Student row, lists an instructor's students both by
 * Instructor row and by user, and lists a student's appointments: all of them, or only those from
 * today on. Appointments are stored directly with an entity manager and dated relative to today,
 * so the results do not depend on the calendar day. The last test checks Appointment's own length
 * arithmetic.
 */
package com.torlavio.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlavio.entity.buisness.Appointment;
import com.torlavio.entity.user.Instructor;
import com.torlavio.entity.user.Student;
import com.torlavio.security.TorlaVioUser;

import java.time.LocalDate;
import java.time.LocalTime;
import java.sql.Date;
import java.sql.Time;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

class StudentDaoTest extends DaoTest {

    /**
     * Store an appointment of the given students, days from today.
     */
    private static long appointment(int days, Student... students) {
        final Appointment appointment = new Appointment();
        // Today plus days: -1 is yesterday, 0 is today, 7 is a week ahead.
        appointment.setAppointmentdate(Date.valueOf(LocalDate.now().plusDays(days)));
        appointment.setStudents(List.of(students));
        final EntityManager em = em();
        em.getTransaction().begin();
        // The id is read from the managed copy that merge returns; the argument itself does not
        // become managed.
        final long id = em.merge(appointment).getId();
        em.getTransaction().commit();
        return id;
    }

    /**
     * Sorted so the comparisons ignore the order of the query results.
     */
    private static List<Long> ids(List<Appointment> appointments) {
        return appointments.stream().map(Appointment::getId).sorted().toList();
    }

    @Test
    void getStudentByUser() {
        final TorlaVioUser user = student("s1");
        assertEquals(user.getStudent().getId(), new StudentDao().getStudentByUser(user).getId());
        assertStatus(404, () -> new StudentDao().getStudentByUser(instructor("i1")));
    }

    @Test
    void getStudentsByInstructor() {
        final TorlaVioUser teacher = instructor("i1");
        final Student student = new StudentDao().getStudentByUser(student("s1"));
        // s2 exists but is not linked, so a query that ignored the instructor would return two
        // students.
        student("s2");
        new InstructorDao().addInstructorStudent(new InstructorDao().getInstructorByUser(teacher), student);
        final Instructor instructor = new InstructorDao().getInstructorByUser(teacher);
        assertEquals(List.of(student.getId()), new StudentDao().getStudentsByInstructor(instructor).stream().map(Student::getId).toList());
        // The same answer, looked up through the instructor's user account.
        assertEquals(List.of(student.getId()), new StudentDao().getStudentByInstructor(teacher).stream().map(Student::getId).toList());
    }

    @Test
    void getAllAndUpcomingAppointments() {
        final TorlaVioUser user = student("s1");
        final Student student = new StudentDao().getStudentByUser(user);
        final Student other = new StudentDao().getStudentByUser(student("s2"));
        final long past = appointment(-1, student);
        final long today = appointment(0, student, other);
        final long next = appointment(7, student);
        // This one belongs only to other, so it must be absent from all three lists below.
        appointment(3, other);
        assertEquals(List.of(past, today, next), ids(new StudentDao().getAllAppointments(student)));
        // Looking up by user gives the same appointments as looking up by Student row.
        assertEquals(List.of(past, today, next), ids(new StudentDao().getMyAppointments(user)));
        // Upcoming includes today's appointment (0 days) and drops yesterday's.
        assertEquals(List.of(today, next), ids(new StudentDao().getUpcomingAppointments(student)));
    }

    @Test
    void appointmentLength() {
        final Appointment appointment = new Appointment();
        appointment.setBeginingTime(Time.valueOf(LocalTime.of(9, 0)));
        appointment.setEndingTime(Time.valueOf(LocalTime.of(10, 30)));
        // From 9:00 to 10:30 gives 90 minutes.
        appointment.calculateTotalLength();
        assertEquals(90, appointment.getTotalLength());
        appointment.setActionLengths(30);
        // With action lengths set to 30 on this 90-minute appointment, hasTime is expected to be
        // true for 59 and false for 60.
        assertTrue(appointment.hasTime(59));
        assertFalse(appointment.hasTime(60));
    }
}
