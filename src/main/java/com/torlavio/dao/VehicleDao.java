/*
 * Manages the vehicles that belong to an instructor's user account. Each lookup by id goes through
 * getUserVehicle, whose query binds both the vehicle id and the user id. Each write first loads
 * the stored vehicle or instructor outside any transaction, then opens a transaction on em for the
 * change and commits it in finally.
 */
package com.torlavio.dao;

import com.torlavio.entity.management.Vehicle;
import com.torlavio.entity.user.Instructor;
import com.torlavio.security.TorlaVioUser;

import java.util.List;

import javax.persistence.EntityTransaction;

public class VehicleDao extends Dao {

    public List<Vehicle> getUserVehicles(TorlaVioUser user) {
        return findList(em.createNamedQuery("Vehicle.byUser", Vehicle.class).setParameter("user_id", user.getId()));
    }

    public Vehicle getVehicle(TorlaVioUser user, long vehicleId) {
        return getUserVehicle(user, vehicleId);
    }

    public Vehicle addUserVehicle(TorlaVioUser user, Vehicle vehicle) {
        // The instructor is resolved before the transaction starts, so the user must already have
        // an instructor record.
        final Instructor instructor = findSingle(em.createNamedQuery("Instructor.byUser", Instructor.class).setParameter("user_id", user.getId()));
        EntityTransaction t = em.getTransaction();
        t.begin();
        try {
            vehicle.setInstructor(instructor);
            em.persist(vehicle);
            // The vehicle is added to the instructor's in-memory list so that it matches the
            // instructor field set on the persisted vehicle.
            instructor.getVehicles().add(vehicle);
            return vehicle;
        } finally {
            t.commit();
        }
    }

    public void deleteUserVehicle(TorlaVioUser user, long vehicleId) {
        final Vehicle stored = getUserVehicle(user, vehicleId);
        EntityTransaction t = em.getTransaction();
        t.begin();
        try {
            // The vehicle is taken out of the instructor's collection before em.remove, so the
            // managed instructor no longer holds the deleted vehicle.
            stored.getInstructor().getVehicles().remove(stored);
            em.remove(stored);
        } finally {
            t.commit();
        }
    }

    public void updateUserVehicle(TorlaVioUser user, Vehicle vehicle, long vehicleId) {
        final Vehicle stored = getUserVehicle(user, vehicleId);
        EntityTransaction t = em.getTransaction();
        t.begin();
        try {
            // The incoming vehicle is overwritten with the stored id, instructor and addition date
            // before merge, so only its other fields change. For example, a body carrying id 5
            // sent for vehicleId 9 updates vehicle 9.
            vehicle.setId(vehicleId);
            vehicle.setInstructor(stored.getInstructor());
            vehicle.setAdditionDate(stored.getAdditionDate());
            em.merge(vehicle);
        } finally {
            t.commit();
        }
    }

    /**
     * getVehicle, deleteUserVehicle and updateUserVehicle all resolve vehicles through this
     * user-scoped query.
     */
    public Vehicle getUserVehicle(TorlaVioUser user, long vehicleId) {
        return findSingle(em.createNamedQuery("Vehicle.byIdAndUser", Vehicle.class).setParameter("vehicle_id", vehicleId).setParameter("user_id", user.getId()));
    }

}
