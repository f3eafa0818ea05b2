/*
 * Tests VehicleDao's per-instructor vehicle operations: add, list, get, update and delete. The
 * tests expect each operation to work only for the instructor who owns the vehicle, and they
 * expect 404 when another instructor or a student user is used instead. The last test links a
 * student and a working interval to a vehicle. It checks that both links read back and that
 * toString, hashCode and JSON serialization complete.
 */
package com.torlavio.dao;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torlavio.entity.enums.VehicleClass;
import com.torlavio.entity.management.Vehicle;
import com.torlavio.entity.management.WorkingInterval;
import com.torlavio.entity.user.Instructor;
import com.torlavio.entity.user.Student;
import com.torlavio.security.TorlaVioUser;

import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

class VehicleDaoTest extends DaoTest {

    private static Vehicle vehicle(String make) {
        final Vehicle vehicle = new Vehicle();
        vehicle.setMake(make);
        vehicle.setVehicleClass(VehicleClass.SEDAN);
        return vehicle;
    }

    /**
     * Sorted so the comparisons ignore the order of the list.
     */
    private static List<String> makes(TorlaVioUser user) {
        return new VehicleDao().getUserVehicles(user).stream().map(Vehicle::getMake).sorted().toList();
    }

    @Test
    void addUserVehicle() {
        final TorlaVioUser teacher = instructor("i1");
        final long id = new VehicleDao().addUserVehicle(teacher, vehicle("Skoda")).getId();
        final Vehicle stored = new VehicleDao().getUserVehicle(teacher, id);
        // The stored vehicle points to the user's Instructor row and has an addition date, though
        // none was set.
        assertEquals(teacher.getInstructor().getId(), stored.getInstructor().getId());
        assertNotNull(stored.getAdditionDate());
        // The vehicle also shows in the instructor's vehicle collection.
        assertEquals(List.of(id), new InstructorDao().getInstructorByUser(teacher).getVehicles().stream().map(Vehicle::getId).toList());
        // A student user has no Instructor row, so adding gives 404.
        assertStatus(404, () -> new VehicleDao().addUserVehicle(student("s1"), vehicle("Fiat")));
    }

    @Test
    void getUserVehiclesOfOwnInstructorOnly() {
        final TorlaVioUser teacher = instructor("i1");
        final TorlaVioUser other = instructor("i2");
        new VehicleDao().addUserVehicle(teacher, vehicle("Skoda"));
        new VehicleDao().addUserVehicle(other, vehicle("Fiat"));
        new VehicleDao().addUserVehicle(teacher, vehicle("Mazda"));
        // Each instructor sees only their own vehicles, in sorted order.
        assertEquals(List.of("Mazda", "Skoda"), makes(teacher));
        assertEquals(List.of("Fiat"), makes(other));
    }

    @Test
    void getUserVehicleAndGetVehicle() {
        final TorlaVioUser teacher = instructor("i1");
        final TorlaVioUser other = instructor("i2");
        final long id = new VehicleDao().addUserVehicle(teacher, vehicle("Skoda")).getId();
        assertEquals("Skoda", new VehicleDao().getUserVehicle(teacher, id).getMake());
        assertEquals("Skoda", new VehicleDao().getVehicle(teacher, id).getMake());
        // Another instructor cannot read it; an unknown id gives 404 as well.
        assertStatus(404, () -> new VehicleDao().getUserVehicle(other, id));
        assertStatus(404, () -> new VehicleDao().getVehicle(teacher, -1));
    }

    @Test
    void updateUserVehicle() {
        final TorlaVioUser teacher = instructor("i1");
        final TorlaVioUser other = instructor("i2");
        final long id = new VehicleDao().addUserVehicle(teacher, vehicle("Skoda")).getId();
        final Vehicle changes = vehicle("Mazda");
        changes.setVehicleClass(VehicleClass.TRUCK);
        // The vehicle is updated by id; make and class change, and the addition date is kept even
        // though changes has none.
        new VehicleDao().updateUserVehicle(teacher, changes, id);
        final Vehicle stored = new VehicleDao().getUserVehicle(teacher, id);
        assertEquals("Mazda", stored.getMake());
        assertEquals(VehicleClass.TRUCK, stored.getVehicleClass());
        assertNotNull(stored.getAdditionDate());
        // An update by another instructor gives 404 and leaves the stored make as it was.
        assertStatus(404, () -> new VehicleDao().updateUserVehicle(other, vehicle("Fiat"), id));
        assertEquals("Mazda", new VehicleDao().getUserVehicle(teacher, id).getMake());
    }

    @Test
    void deleteUserVehicle() {
        final TorlaVioUser teacher = instructor("i1");
        final TorlaVioUser other = instructor("i2");
        final long id = new VehicleDao().addUserVehicle(teacher, vehicle("Skoda")).getId();
        new VehicleDao().addUserVehicle(teacher, vehicle("Mazda"));
        // A delete by another instructor gives 404; the owner's delete removes only that vehicle.
        assertStatus(404, () -> new VehicleDao().deleteUserVehicle(other, id));
        new VehicleDao().deleteUserVehicle(teacher, id);
        assertEquals(List.of("Mazda"), makes(teacher));
        assertStatus(404, () -> new VehicleDao().getUserVehicle(teacher, id));
    }

    @Test
    void linkedVehicleReadsBackAndPrints() throws Exception {
        final TorlaVioUser teacher = instructor("i1");
        final Vehicle vehicle = new VehicleDao().addUserVehicle(teacher, vehicle("Skoda"));
        final Student pupil = new StudentDao().getStudentByUser(student("s1"));
        final Instructor owner = new InstructorDao().getInstructorByUser(teacher);
        // Vehicle and instructor are set on the student before addInstructorStudent, which the
        // test expects to store these links too.
        pupil.setVehicle(vehicle);
        pupil.setInstructor(owner);
        new InstructorDao().addInstructorStudent(owner, pupil);
        final WorkingInterval interval = new WorkingInterval();
        interval.setVehicle(vehicle);
        final EntityManager em = em();
        em.getTransaction().begin();
        // The interval is stored directly, pointing at the vehicle.
        em.persist(interval);
        em.getTransaction().commit();
        // Read back by a new DAO, so both collections come from the database.
        final Vehicle stored = new VehicleDao().getUserVehicle(teacher, vehicle.getId());
        assertEquals(List.of(pupil.getId()), stored.getStudents().stream().map(Student::getId).toList());
        assertEquals(List.of(interval.getId()), stored.getWorkingIntervals().stream().map(WorkingInterval::getId).toList());
        // Printing the vehicle and a student, and hashing an interval, must finish without looping
        // through the links between them.
        assertDoesNotThrow(() -> stored.toString() + stored.getStudents().get(0) + stored.getWorkingIntervals().get(0).hashCode());
        final ObjectMapper json = new ObjectMapper();
        // Both the vehicle and its instructor must serialize to JSON without error.
        assertDoesNotThrow(() -> json.writeValueAsString(stored) + json.writeValueAsString(stored.getInstructor()));
    }
}
