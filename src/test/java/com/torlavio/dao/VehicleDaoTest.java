package com.torlavio.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.torlavio.entity.enums.VehicleClass;
import com.torlavio.entity.management.Vehicle;
import com.torlavio.security.TorlaVioUser;

import java.util.List;

import org.junit.jupiter.api.Test;

class VehicleDaoTest extends DaoTest {

    private static Vehicle vehicle(String make) {
        final Vehicle vehicle = new Vehicle();
        vehicle.setMake(make);
        vehicle.setVehicleClass(VehicleClass.SEDAN);
        return vehicle;
    }

    private static List<String> makes(TorlaVioUser user) {
        return new VehicleDao().getUserVehicles(user).stream().map(Vehicle::getMake).sorted().toList();
    }

    @Test
    void addUserVehicle() {
        final TorlaVioUser teacher = instructor("i1");
        final long id = new VehicleDao().addUserVehicle(teacher, vehicle("Skoda")).getId();
        final Vehicle stored = new VehicleDao().getUserVehicle(teacher, id);
        assertEquals(teacher.getInstructor().getId(), stored.getInstructor().getId());
        assertNotNull(stored.getAdditionDate());
        assertEquals(List.of(id), new InstructorDao().getInstructorByUser(teacher).getVehicles().stream().map(Vehicle::getId).toList());
        assertStatus(404, () -> new VehicleDao().addUserVehicle(student("s1"), vehicle("Fiat")));
    }

    @Test
    void getUserVehiclesOfOwnInstructorOnly() {
        final TorlaVioUser teacher = instructor("i1");
        final TorlaVioUser other = instructor("i2");
        new VehicleDao().addUserVehicle(teacher, vehicle("Skoda"));
        new VehicleDao().addUserVehicle(other, vehicle("Fiat"));
        new VehicleDao().addUserVehicle(teacher, vehicle("Mazda"));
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
        new VehicleDao().updateUserVehicle(teacher, changes, id);
        final Vehicle stored = new VehicleDao().getUserVehicle(teacher, id);
        assertEquals("Mazda", stored.getMake());
        assertEquals(VehicleClass.TRUCK, stored.getVehicleClass());
        assertNotNull(stored.getAdditionDate());
        assertStatus(404, () -> new VehicleDao().updateUserVehicle(other, vehicle("Fiat"), id));
        assertEquals("Mazda", new VehicleDao().getUserVehicle(teacher, id).getMake());
    }

    @Test
    void deleteUserVehicle() {
        final TorlaVioUser teacher = instructor("i1");
        final TorlaVioUser other = instructor("i2");
        final long id = new VehicleDao().addUserVehicle(teacher, vehicle("Skoda")).getId();
        new VehicleDao().addUserVehicle(teacher, vehicle("Mazda"));
        assertStatus(404, () -> new VehicleDao().deleteUserVehicle(other, id));
        new VehicleDao().deleteUserVehicle(teacher, id);
        assertEquals(List.of("Mazda"), makes(teacher));
        assertStatus(404, () -> new VehicleDao().getUserVehicle(teacher, id));
    }
}
