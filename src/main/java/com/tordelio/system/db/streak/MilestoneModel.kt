/*
 * Room entity and Gson model for one milestone, where each column name comes from the Fields
 * constants and the table name from the companion object. Gson fills the properties by their
 * SerializedName keys, and Room reads and writes the same properties as columns. The reward
 * property is serialized with the rest but never stored, so after a database read it stays null
 * until code sets it.
 */
package com.tordelio.system.db.streak

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.tordelio.system.db.rewards.RewardModel
import com.google.gson.annotations.SerializedName

/**
 * The table name is a companion constant so DAO queries can refer to the same string that names
 * the table here.
 */
@Entity(tableName = MilestoneModel.TABLE_NAME)
data class MilestoneModel(
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = Fields.id)
	var id: Long? = null,
	
	@ColumnInfo(name = Fields.name)
	@SerializedName("name") var name: String = "",
	
	@ColumnInfo(name = Fields.description)
	@SerializedName("description") var description: String = "",
	
	@ColumnInfo(name = Fields.location)
	@SerializedName("location") var location: String? = null,
	
	@ColumnInfo(name = Fields.remainingQty)
	@SerializedName("remaining_qty") var remainingQty: Int? = null,
	
	@ColumnInfo(name = Fields.isUnlocked)
	@SerializedName("is_unlocked") var isUnlocked: Boolean = false,
	
	@ColumnInfo(name = Fields.isRedeemed)
	@SerializedName("is_redeemed") var isRedeemed: Boolean = false,
	
	@ColumnInfo(name = Fields.liveTimeStamp)
	@SerializedName("live_time_stamp") var liveTimeStamp: String? = null,
	
	@ColumnInfo(name = Fields.rewardRemaingingTime)
	@SerializedName("reward_remainging_time") var rewardRemaingingTime: Int? = null,
	
	@ColumnInfo(name = Fields.nbPoints)
	@SerializedName("nb_points") var nbPoints: Int? = null,
	
	@ColumnInfo(name = Fields.nbStep)
	@SerializedName("nb_steps") var nbSteps: Int? = null,
	
	@ColumnInfo(name = Fields.rewardId)
	@SerializedName("rewardId") var rewardId: Long? = null,
	
	@ColumnInfo(name = Fields.streakDefinitionId)
	@SerializedName("streakDefinitionId") var streakDefinitionId: Long? = null,
	
	@ColumnInfo(name = Fields.imageUrl)
	@SerializedName("image_url") var imageURL: String = "",
	
	@ColumnInfo(name = Fields.codeImageUrl)
	@SerializedName("code_image_url") var codeImageURL: String = "",
	
	@ColumnInfo(name = Fields.createdDate)
	@SerializedName("created_date") var createdDate: String? = null,
	
	@ColumnInfo(name = Fields.createdBy)
	@SerializedName("created_by") var createdBy: String? = null,
	
	@ColumnInfo(name = Fields.updatedDate)
	@SerializedName("updated_date") var updatedDate: String? = null,
	
	@ColumnInfo(name = Fields.updatedBy)
	@SerializedName("updated_by") var updatedBy: String? = null,
	
	@ColumnInfo(name = Fields.isDeleted)
	@SerializedName("is_deleted") var isDeleted: Boolean = false,
	
	@ColumnInfo(name = Fields.displayOrder)
	@SerializedName("display_order") var displayOrder: Int? = null,
) {
	
	// Declared in the body rather than the constructor, so it takes no part in the data class
	// equals, hashCode, toString or copy, and Room skips it because of Ignore.
	@Ignore
	@SerializedName("reward")
	var reward: RewardModel? = null
	
	// Annotation arguments must be compile-time constants, which is why the column names are const
	// vals and not plain strings.
	object Fields {
		const val id = "id"
		const val name = "name"
		const val description = "description"
		const val location = "location"
		const val remainingQty = "remaining_qty"
		const val isUnlocked = "is_unlocked"
		const val isRedeemed = "is_redeemed"
		const val liveTimeStamp = "live_time_stamp"
		const val rewardRemaingingTime = "reward_remainging_time"
		const val nbPoints = "nb_points"
		/**
		 * The column is named nb_step while the JSON key on nbSteps is nb_steps, so the database
		 * name and the wire name differ for this one field.
		 */
		const val nbStep = "nb_step"
		/**
		 * Stored as a plain Long, and this entity declares no Room foreign key on it.
		 */
		const val rewardId = "rewardId"
		const val streakDefinitionId = "streakDefinitionId"
		const val imageUrl = "image_url"
		const val codeImageUrl = "code_image_url"
		const val createdDate = "created_date"
		const val createdBy = "created_by"
		const val updatedDate = "updated_date"
		const val updatedBy = "updated_by"
		const val isDeleted = "is_deleted"
		const val displayOrder = "display_order"
	}
	
	// Kept in the companion so the Entity annotation on this same class can read it.
	companion object {
		const val TABLE_NAME = "milestone_model"
	}
	
}
